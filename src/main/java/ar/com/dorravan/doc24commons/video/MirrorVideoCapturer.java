package ar.com.dorravan.doc24commons.video;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.opentok.android.BaseVideoCapturer;
import com.opentok.android.Publisher;

/**
 * The publisher's camera capturer: front camera first, switchable to the back one, with the flash of the back
 * camera. It keeps the camera's state (which camera, started, flash); the camera hardware itself belongs to the
 * video engine.
 */
public class MirrorVideoCapturer extends BaseVideoCapturer {

    /** Camera indexes as Android numbers them (Camera.CameraInfo.CAMERA_FACING_*). */
    public static final int CAMERA_BACK = 0;
    public static final int CAMERA_FRONT = 1;

    private final Context context;
    private final Publisher.CameraCaptureResolution resolution;
    private final Publisher.CameraCaptureFrameRate frameRate;

    private CameraEventsListener cameraEventsListener;
    private int cameraIndex = CAMERA_FRONT;
    private boolean captureStarted = false;
    private boolean flashOn = false;

    public MirrorVideoCapturer(Context context, Publisher.CameraCaptureResolution resolution,
                               Publisher.CameraCaptureFrameRate frameRate) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.resolution = resolution;
        this.frameRate = frameRate;
    }

    public void setCameraEventsListener(CameraEventsListener listener) {
        this.cameraEventsListener = listener;
    }

    /** Opens the camera; without the camera permission it cannot, and reports the error. */
    @Override
    public synchronized void startCapture() {
        if (captureStarted) {
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            reportError(new SecurityException("Camera permission not granted"));
            return;
        }
        captureStarted = true;
    }

    @Override
    public synchronized void stopCapture() {
        captureStarted = false;
        flashOn = false;
    }

    @Override
    public synchronized boolean isCaptureStarted() {
        return captureStarted;
    }

    public synchronized boolean isFrontCamera() {
        return cameraIndex == CAMERA_FRONT;
    }

    /** Switches between the front and the back camera (the flash goes off) and reports the new one. */
    public void cycleCamera() {
        int newIndex;
        synchronized (this) {
            cameraIndex = cameraIndex == CAMERA_FRONT ? CAMERA_BACK : CAMERA_FRONT;
            flashOn = false;
            newIndex = cameraIndex;
        }
        if (cameraEventsListener != null) {
            cameraEventsListener.onCameraChanged(newIndex);
        }
    }

    /**
     * Turns the flash on or off; it only lights on the back camera while capturing.
     *
     * @return whether the flash is on now
     */
    public synchronized boolean toggleFlashMode(boolean on) {
        flashOn = on && captureStarted && cameraIndex == CAMERA_BACK;
        return flashOn;
    }

    private void reportError(Exception e) {
        if (cameraEventsListener != null) {
            cameraEventsListener.onCameraError(e);
        }
    }
}
