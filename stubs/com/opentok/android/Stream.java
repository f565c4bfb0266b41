// Stand-in for com.opentok.android.Stream of the OpenTok (Vonage Video) SDK, whose engine is not served: only
// the members this project calls. A stream published in a Session: its id, its publisher's name and whether it
// carries video now.
package com.opentok.android;

public class Stream {

    private final String streamId;
    private final String name;
    private volatile boolean hasVideo;

    Stream(String streamId, String name, boolean hasVideo) {
        this.streamId = streamId;
        this.name = name != null ? name : "";
        this.hasVideo = hasVideo;
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    /** The name its publisher was built with ("" if none). */
    public String getName() {
        return name;
    }

    void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    @Override
    public String toString() {
        return "Stream " + streamId + " (" + name + ")";
    }
}
