// Stand-in for com.opentok.android.Connection of the OpenTok (Vonage Video) SDK, whose engine is not served:
// only the members this project calls. One client's connection to a Session; two are equal when they are the
// same connection (same id).
package com.opentok.android;

public class Connection {

    private final String connectionId;

    Connection(String connectionId) {
        this.connectionId = connectionId;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Connection && ((Connection) other).connectionId.equals(connectionId);
    }

    @Override
    public int hashCode() {
        return connectionId.hashCode();
    }

    @Override
    public String toString() {
        return "Connection " + connectionId;
    }
}
