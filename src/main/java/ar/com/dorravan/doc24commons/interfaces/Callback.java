package ar.com.dorravan.doc24commons.interfaces;

/**
 * Completion callback whose done method receives an Exception argument.
 */
public interface Callback {
    void done(Exception e);
}
