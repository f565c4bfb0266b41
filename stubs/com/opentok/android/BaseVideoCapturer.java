// Stand-in for com.opentok.android.BaseVideoCapturer of the OpenTok (Vonage Video) SDK, whose video engine is
// not served: only the members this project calls. A publisher's camera: the stand-in's publisher starts it
// when it is published with video (as the engine does) and stops and restarts it on pause and resume.
package com.opentok.android;

public abstract class BaseVideoCapturer {

    public abstract void startCapture();

    public abstract void stopCapture();

    public abstract boolean isCaptureStarted();
}
