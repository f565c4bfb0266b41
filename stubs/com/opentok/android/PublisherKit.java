// Stand-in for com.opentok.android.PublisherKit of the OpenTok (Vonage Video) SDK, whose engine is not served:
// only the members this project calls. It keeps what is published (video, audio, style) and, once
// published by a Session, the Stream it owns; its listener hears of that stream on the main thread. Its view is
// the renderer's view. No media is captured or sent.
package com.opentok.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class PublisherKit {

    public interface PublisherListener {
        void onStreamCreated(PublisherKit publisher, Stream stream);

        void onStreamDestroyed(PublisherKit publisher, Stream stream);

        void onError(PublisherKit publisher, OpentokError error);
    }

    private final String name;
    private final boolean videoTrack;
    private final BaseVideoCapturer capturer;
    private final BaseVideoRenderer renderer;

    private PublisherListener publisherListener;
    private boolean publishVideo;
    private boolean publishAudio = true;
    private boolean captureOnResume;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Session session;
    Stream stream;

    PublisherKit(Context context, String name, boolean videoTrack, BaseVideoCapturer capturer,
                 BaseVideoRenderer renderer) {
        this.name = name;
        this.videoTrack = videoTrack;
        this.publishVideo = videoTrack;
        this.capturer = capturer;
        this.renderer = renderer != null ? renderer : new DefaultVideoRenderer(context);
    }

    public void setPublisherListener(PublisherListener listener) {
        this.publisherListener = listener;
    }

    public BaseVideoRenderer getRenderer() {
        return renderer;
    }

    public View getView() {
        return renderer.getView();
    }

    public void setStyle(String key, String value) {
        renderer.setStyle(key, value);
    }

    /** Video is published only if the publisher was built with a video track. */
    public void setPublishVideo(boolean publishVideo) {
        boolean value = publishVideo && videoTrack;
        if (value == this.publishVideo) {
            return;
        }
        this.publishVideo = value;
        if (stream != null) {
            if (value) startCapturer();
            stream.setHasVideo(value);
            session.videoChanged(stream, value);
        }
    }

    public boolean getPublishVideo() {
        return publishVideo;
    }

    public void setPublishAudio(boolean publishAudio) {
        this.publishAudio = publishAudio;
    }

    public boolean getPublishAudio() {
        return publishAudio;
    }

    /** The app goes to the background: the camera is let go, and taken again on resume. */
    public void onPause() {
        if (capturer != null && capturer.isCaptureStarted()) {
            capturer.stopCapture();
            captureOnResume = true;
        }
    }

    public void onResume() {
        if (captureOnResume) {
            captureOnResume = false;
            if (stream != null && publishVideo) startCapturer();
        }
    }

    String getName() {
        return name;
    }

    /** Published by a session: the capturer starts, as the engine would start it. */
    void attach(Session session, Stream stream) {
        this.session = session;
        this.stream = stream;
        if (publishVideo) startCapturer();
    }

    void detach() {
        this.session = null;
        this.stream = null;
    }

    private void startCapturer() {
        if (capturer != null && !capturer.isCaptureStarted()) {
            capturer.startCapture();
        }
    }

    void postStreamCreated(Stream created) {
        mainHandler.post(() -> {
            if (publisherListener != null) publisherListener.onStreamCreated(this, created);
        });
    }

    void postStreamDestroyed(Stream destroyed) {
        mainHandler.post(() -> {
            if (publisherListener != null) publisherListener.onStreamDestroyed(this, destroyed);
        });
    }

    void postError(String message) {
        OpentokError error = new OpentokError(message);
        mainHandler.post(() -> {
            if (publisherListener != null) publisherListener.onError(this, error);
        });
    }
}
