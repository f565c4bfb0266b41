/*
 * Renders video into a GLSurfaceView that it creates itself and hands out through getView, and
 * copies what that view shows into a bitmap on request. saveScreenshot works on the activity's UI
 * thread, checks that the view has a size, then copies its pixels with PixelCopy from API 24 or by
 * drawing the view on a canvas before that; both paths end in deliverCopy, which mirrors
 * front-camera pictures and reports. Errors and pictures reach the same callback, the error in the
 * first argument and the bitmap in the second.
 */
package ar.com.dorravan.doc24commons.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;

import com.opentok.android.BaseVideoRenderer;

import ar.com.dorravan.doc24commons.interfaces.ScreenshotBitmapCallback;

/**
 * Renders a publisher's or subscriber's video on a GLSurfaceView and takes pictures of what it shows.
 */
public class CustomVideoRenderer extends BaseVideoRenderer {

    /**
     * Created once in the constructor, so getView and saveScreenshot always work on the same view.
     */
    private final GLSurfaceView view;

    public CustomVideoRenderer(Context context) {
        this.view = new GLSurfaceView(context);
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * Takes a picture of the view on the activity's UI thread and hands it to the callback. The front camera's
     * picture is mirrored back, so that it shows the scene as it is.
     */
    public void saveScreenshot(boolean isFrontCamera, Activity activity, ScreenshotBitmapCallback callback) {
        // Reading the view's size and drawing it must happen on the UI thread; runOnUiThread runs
        // the block there, at once if already on it.
        activity.runOnUiThread(() -> {
            int width = view.getWidth();
            int height = view.getHeight();
            // An unmeasured view has a width or height of 0, and createBitmap throws for a zero
            // size, so this case is reported as an error instead.
            if (width <= 0 || height <= 0) {
                callback.done(new IllegalStateException("The video view is not laid out"), null);
                return;
            }
            try {
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // PixelCopy reads the pixels of the SurfaceView's own surface, where GL frames are
                // drawn, which a plain View.draw does not include.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The listener runs on the main looper's handler; on failure the unused bitmap
                    // is recycled before reporting.
                    PixelCopy.request(view, bitmap, result -> {
                        if (result == PixelCopy.SUCCESS) {
                            deliverCopy(bitmap, isFrontCamera, callback);
                        } else {
                            bitmap.recycle();
                            callback.done(new IllegalStateException("The video frame could not be copied"), null);
                        }
                    }, new Handler(Looper.getMainLooper()));
                    // The result arrives later through the listener, so the canvas fallback below
                    // must not run as well.
                    return;
                }
                view.draw(new Canvas(bitmap));
                deliverCopy(bitmap, isFrontCamera, callback);
            } catch (RuntimeException | OutOfMemoryError e) {
                // OutOfMemoryError is not an Exception, so it is wrapped; runtime exceptions are
                // passed as they are.
                callback.done(e instanceof Exception ? (Exception) e : new Exception(e), null);
            }
        });
    }

    /**
     * Takes ownership of the bitmap it gets: it either hands it to the callback or recycles it
     * once a mirrored copy exists.
     */
    private static void deliverCopy(Bitmap bitmap, boolean isFrontCamera, ScreenshotBitmapCallback callback) {
        try {
            if (isFrontCamera) {
                Matrix mirror = new Matrix();
                // Scaling x by -1 flips left and right; createBitmap with this matrix shifts the
                // result back to start at 0, so the pixel at x=0 of a 480-wide picture ends up at
                // x=479.
                mirror.preScale(-1f, 1f);
                Bitmap mirrored = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mirror, false);
                // The original is no longer needed after the mirrored copy is made, so its pixel
                // memory is freed at once.
                bitmap.recycle();
                bitmap = mirrored;
            }
            callback.done(null, bitmap);
        } catch (RuntimeException | OutOfMemoryError e) {
            callback.done(e instanceof Exception ? (Exception) e : new Exception(e), null);
        }
    }
}
