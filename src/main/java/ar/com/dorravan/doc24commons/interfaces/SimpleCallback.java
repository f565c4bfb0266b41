/*
 * Callback with two done overloads: one takes an Exception, the other an int code.
 */
package ar.com.dorravan.doc24commons.interfaces;

public interface SimpleCallback {
	void done(Exception e);
	void done(int code);
}
