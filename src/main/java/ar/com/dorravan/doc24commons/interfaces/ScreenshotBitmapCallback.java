package ar.com.dorravan.doc24commons.interfaces;

import android.graphics.Bitmap;

/**
 * Completion callback that receives an Exception and a screenshot Bitmap.
 */
public interface ScreenshotBitmapCallback {
    void done(Exception e,Bitmap screenshot);
}
