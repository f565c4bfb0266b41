/*
 * Declares one no-argument method, kickout, for implementers to run.
 */
package ar.com.dorravan.doc24commons.interfaces;

public interface AuthSessionClosed {
    public void kickout();
}
