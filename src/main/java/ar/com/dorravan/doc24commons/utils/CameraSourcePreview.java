/*
 * Starts the camera only once two things are true: start() has been requested and the
 * SurfaceView's surface has been created. These can happen in either order. start() and
 * surfaceCreated each call startIfReady, which starts the camera when both flags are set and then
 * clears the request. Losing the surface only clears its flag; stopping the camera is left to
 * stop(). The SurfaceView is the only child, sized to fill this view.
 */
package ar.com.dorravan.doc24commons.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.android.gms.vision.CameraSource;

import java.io.IOException;

/**
 * Vista previa de la cámara para el escaneo del DNI: arranca la cámara cuando su superficie está lista.
 */
public class CameraSourcePreview extends ViewGroup {

    private final SurfaceView surfaceView;
    private CameraSource cameraSource;
    private boolean startRequested;
    private boolean surfaceAvailable;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceAvailable = true;
                try {
                    startIfReady();
                } catch (IOException e) {
                    // The callback cannot rethrow the IOException, so a failed start clears the
                    // request and stops the source.
                    stop();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceAvailable = false;
            }
        });
        addView(surfaceView);
    }

    public void start(CameraSource cameraSource, GraphicOverlay overlay) throws IOException {
        this.cameraSource = cameraSource;
        // A null source is never requested, so startIfReady cannot dereference it.
        startRequested = cameraSource != null;
        startIfReady();
    }

    public void stop() {
        startRequested = false;
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    @SuppressLint("MissingPermission")
    private void startIfReady() throws IOException {
        if (startRequested && surfaceAvailable) {
            cameraSource.start(surfaceView.getHolder());
            // The request is cleared only after a successful start, so each request starts the
            // camera once. If start throws, the request stays set.
            startRequested = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            // Each child fills the whole view.
            getChildAt(i).layout(0, 0, right - left, bottom - top);
        }
    }
}
