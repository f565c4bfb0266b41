package ar.com.dorravan.doc24commons.interfaces;

/**
 * Callback that delivers one selected Object through select.
 */
public interface ObjectSelected {
    void select(Object object);
}
