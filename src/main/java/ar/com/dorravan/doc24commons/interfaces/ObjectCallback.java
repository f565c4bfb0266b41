package ar.com.dorravan.doc24commons.interfaces;

/**
 * Completion callback that receives an Exception and an untyped Object result.
 */
public interface ObjectCallback {
    void done(Exception e, Object object);
}
