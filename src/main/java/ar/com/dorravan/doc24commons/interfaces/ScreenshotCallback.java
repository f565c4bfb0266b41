package ar.com.dorravan.doc24commons.interfaces;

/**
 * Completion callback that receives an Exception and a String path.
 */
public interface ScreenshotCallback {
    void done(Exception e,String path);
}
