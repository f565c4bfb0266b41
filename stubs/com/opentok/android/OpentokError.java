// Stand-in for com.opentok.android.OpentokError of the OpenTok (Vonage Video) SDK, whose engine is not
// served: only the members this project calls. The error a Session or a publisher reports to its listener.
package com.opentok.android;

public class OpentokError {

    private final String message;

    OpentokError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "OpentokError: " + message;
    }
}
