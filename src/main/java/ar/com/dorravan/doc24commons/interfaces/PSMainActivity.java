/*
 * Single-method contract exposing call on an implementing activity.
 */
package ar.com.dorravan.doc24commons.interfaces;

public interface PSMainActivity {
    void call();
}
