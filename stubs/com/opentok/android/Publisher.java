// Stand-in for the OpenTok (Vonage Video) SDK, whose native engine is not served: only the members this
// project calls.
package com.opentok.android;

public class Publisher {

    public enum CameraCaptureResolution {
        LOW,
        MEDIUM,
        HIGH
    }
}
