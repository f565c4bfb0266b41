// Stand-in for com.opentok.android.SubscriberKit of the OpenTok (Vonage Video) SDK, whose engine is not served:
// only the members this project calls. A subscription to a Stream of the room, once a Session subscribes it:
// its video listener hears, on the main thread, when the stream's first video arrives and when its video is
// turned off or on (by its publisher: "publishVideo", or here: "subscribeToVideo"). Its view is the renderer's
// view. No media is received.
package com.opentok.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class SubscriberKit {

    public interface VideoListener {
        void onVideoDataReceived(SubscriberKit subscriber);

        void onVideoDisabled(SubscriberKit subscriber, String reason);

        void onVideoEnabled(SubscriberKit subscriber, String reason);

        void onVideoDisableWarning(SubscriberKit subscriber);

        void onVideoDisableWarningLifted(SubscriberKit subscriber);
    }

    static final String REASON_PUBLISH_VIDEO = "publishVideo";
    static final String REASON_SUBSCRIBE_TO_VIDEO = "subscribeToVideo";

    private final Stream stream;
    private final BaseVideoRenderer renderer;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private VideoListener videoListener;
    private boolean subscribeToVideo = true;
    private boolean subscribeToAudio = true;

    private Session session;
    private boolean live;
    private boolean videoDataReceived;

    SubscriberKit(Context context, Stream stream, BaseVideoRenderer renderer) {
        this.stream = stream;
        this.renderer = renderer != null ? renderer : new DefaultVideoRenderer(context);
    }

    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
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

    public void setSubscribeToAudio(boolean subscribeToAudio) {
        this.subscribeToAudio = subscribeToAudio;
    }

    public void setSubscribeToVideo(boolean subscribeToVideo) {
        if (subscribeToVideo == this.subscribeToVideo) {
            return;
        }
        this.subscribeToVideo = subscribeToVideo;
        if (live && stream.hasVideo()) {
            videoTurned(subscribeToVideo, REASON_SUBSCRIBE_TO_VIDEO);
        }
    }

    /** Unsubscribes it from its session, if it still is subscribed. */
    public void destroy() {
        if (session != null) {
            session.unsubscribe(this);
        }
    }

    Stream getStream() {
        return stream;
    }

    /** Subscribed by a session; live if its stream is still published in the room. */
    void attach(Session session, boolean live) {
        this.session = session;
        this.live = live;
        if (live && stream.hasVideo() && subscribeToVideo) {
            firstVideo();
        }
    }

    void detach() {
        this.session = null;
        this.live = false;
    }

    void streamGone() {
        this.live = false;
    }

    /** The publisher of its stream turned its video on or off. */
    void streamVideoChanged(boolean hasVideo) {
        if (live && subscribeToVideo) {
            videoTurned(hasVideo, REASON_PUBLISH_VIDEO);
        }
    }

    private void videoTurned(boolean on, String reason) {
        mainHandler.post(() -> {
            if (videoListener == null) return;
            if (on) {
                videoListener.onVideoEnabled(this, reason);
            } else {
                videoListener.onVideoDisabled(this, reason);
            }
        });
        if (on) {
            firstVideo();
        }
    }

    private void firstVideo() {
        if (videoDataReceived) {
            return;
        }
        videoDataReceived = true;
        mainHandler.post(() -> {
            if (videoListener != null) videoListener.onVideoDataReceived(this);
        });
    }
}
