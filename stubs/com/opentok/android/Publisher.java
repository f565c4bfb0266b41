// Stand-in for the OpenTok (Vonage Video) SDK, whose native engine is not served: only the members this
// project calls. Publisher is the PublisherKit built by its Builder (capturer, renderer, name, video track).
package com.opentok.android;

import android.content.Context;

public class Publisher extends PublisherKit {

    public enum CameraCaptureResolution {
        LOW,
        MEDIUM,
        HIGH
    }

    public enum CameraCaptureFrameRate {
        FPS_30
    }

    public static class Builder {
        private final Context context;
        private BaseVideoCapturer capturer;
        private BaseVideoRenderer renderer;
        private String name;
        private boolean videoTrack = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder capturer(BaseVideoCapturer capturer) {
            this.capturer = capturer;
            return this;
        }

        public Builder renderer(BaseVideoRenderer renderer) {
            this.renderer = renderer;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder videoTrack(boolean videoTrack) {
            this.videoTrack = videoTrack;
            return this;
        }

        public Publisher build() {
            return new Publisher(context, name, videoTrack, capturer, renderer);
        }
    }

    private Publisher(Context context, String name, boolean videoTrack, BaseVideoCapturer capturer,
                      BaseVideoRenderer renderer) {
        super(context, name, videoTrack, capturer, renderer);
    }
}
