package ar.com.dorravan.doc24commons.video;

/**
 * Hears the camera of a {@link MirrorVideoCapturer}: the camera it switched to and the errors it met.
 */
public interface CameraEventsListener {

    void onCameraChanged(int cameraIdx);

    void onCameraError(Exception e);
}
