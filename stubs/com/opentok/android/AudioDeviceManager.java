// Stand-in for com.opentok.android.AudioDeviceManager of the OpenTok (Vonage Video) SDK, whose audio engine is
// not served: only the members this project calls. It holds the process's audio device for the calls (none
// until one is set).
package com.opentok.android;

public class AudioDeviceManager {

    private static BaseAudioDevice audioDevice;

    private AudioDeviceManager() { }

    public static synchronized void setAudioDevice(BaseAudioDevice device) {
        audioDevice = device;
    }

    public static synchronized BaseAudioDevice getAudioDevice() {
        return audioDevice;
    }
}
