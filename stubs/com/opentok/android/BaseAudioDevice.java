// Stand-in for com.opentok.android.BaseAudioDevice of the OpenTok (Vonage Video) SDK, whose audio engine is not
// served: only the members this project calls. The audio device of the calls (see AudioDeviceManager): it keeps
// the output the audio goes to; a subclass routes it.
package com.opentok.android;

public abstract class BaseAudioDevice {

    public enum OutputMode {
        SpeakerPhone,
        Handset
    }

    private OutputMode outputMode = OutputMode.SpeakerPhone;

    public void setOutputMode(OutputMode mode) {
        this.outputMode = mode;
    }

    public OutputMode getOutputMode() {
        return outputMode;
    }
}
