// Stand-in for com.opentok.android.Session of the OpenTok (Vonage Video) SDK, whose engine and servers are not
// served: only the members this project calls. No network: the sessions of one process (one Application) that
// share a session id form a room. connect() joins it, publish()/unpublish() add and remove this client's streams
// (streamReceived / streamDropped on the other sessions), sendSignal() reaches every session of the room (the
// sender too) with the sender's Connection, disconnect() leaves it and drops its streams. Listeners are called on
// the main thread, as the SDK does.
package com.opentok.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class Session {

    public interface SessionListener {
        void onConnected(Session session);

        void onDisconnected(Session session);

        void onStreamReceived(Session session, Stream stream);

        void onStreamDropped(Session session, Stream stream);

        void onError(Session session, OpentokError opentokError);
    }

    public interface SignalListener {
        void onSignalReceived(Session session, String type, String data, Connection connection);
    }

    public static class Builder {
        private final Context context;
        private final String apiKey;
        private final String sessionId;

        public Builder(Context context, String apiKey, String sessionId) {
            this.context = context;
            this.apiKey = apiKey;
            this.sessionId = sessionId;
        }

        public Session build() {
            return new Session(context, apiKey, sessionId);
        }
    }

    /** The rooms of each process, i.e. of each Application (a Robolectric test has its own). */
    private static final Map<Context, Map<String, Room>> ROOMS = new WeakHashMap<>();

    /** The clients connected to one session id and the streams they publish. */
    private static final class Room {
        final List<Session> sessions = new ArrayList<>();
        final List<Stream> streams = new ArrayList<>();
    }

    private final Context appContext;
    private final String apiKey;
    private final String sessionId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private SessionListener sessionListener;
    private SignalListener signalListener;

    private Room room;
    private Connection connection;
    private final List<PublisherKit> publishers = new ArrayList<>();
    private final List<SubscriberKit> subscribers = new ArrayList<>();

    Session(Context context, String apiKey, String sessionId) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.apiKey = apiKey;
        this.sessionId = sessionId;
    }

    public void setSessionListener(SessionListener listener) {
        this.sessionListener = listener;
    }

    public void setSignalListener(SignalListener listener) {
        this.signalListener = listener;
    }

    /** This client's connection while connected, otherwise null. */
    public Connection getConnection() {
        return connection;
    }

    public void connect(String token) {
        if (connection != null) {
            return;
        }
        // Any non-empty api key, session id and token connect here, with no check against the
        // OpenTok servers. The SDK authenticates the token with those servers and reports a
        // rejected one through onError.
        if (isEmpty(apiKey) || isEmpty(sessionId) || isEmpty(token)) {
            postError("Cannot connect: the api key, the session id and the token are required");
            return;
        }
        List<Stream> present;
        synchronized (ROOMS) {
            Map<String, Room> rooms = ROOMS.get(appContext);
            if (rooms == null) {
                rooms = new HashMap<>();
                ROOMS.put(appContext, rooms);
            }
            room = rooms.get(sessionId);
            if (room == null) {
                room = new Room();
                rooms.put(sessionId, room);
            }
            // The connection id is a random UUID made locally, whereas the SDK receives it from
            // the servers.
            connection = new Connection(UUID.randomUUID().toString());
            room.sessions.add(this);
            present = new ArrayList<>(room.streams);
        }
        post(() -> {
            if (sessionListener != null) sessionListener.onConnected(this);
        });
        for (Stream stream : present) {
            post(() -> {
                if (sessionListener != null) sessionListener.onStreamReceived(this, stream);
            });
        }
    }

    public void disconnect() {
        if (connection == null) {
            return;
        }
        for (PublisherKit publisher : new ArrayList<>(publishers)) {
            unpublish(publisher);
        }
        for (SubscriberKit subscriber : new ArrayList<>(subscribers)) {
            unsubscribe(subscriber);
        }
        synchronized (ROOMS) {
            room.sessions.remove(this);
            if (room.sessions.isEmpty()) {
                Map<String, Room> rooms = ROOMS.get(appContext);
                if (rooms != null) {
                    rooms.remove(sessionId);
                    if (rooms.isEmpty()) ROOMS.remove(appContext);
                }
            }
            room = null;
        }
        connection = null;
        post(() -> {
            if (sessionListener != null) sessionListener.onDisconnected(this);
        });
    }

    public void publish(PublisherKit publisher) {
        if (connection == null) {
            publisher.postError("Cannot publish: the session is not connected");
            return;
        }
        if (publisher.stream != null) {
            return;
        }
        Stream stream = new Stream(UUID.randomUUID().toString(), publisher.getName(), publisher.getPublishVideo());
        publisher.attach(this, stream);
        publishers.add(publisher);
        List<Session> others;
        synchronized (ROOMS) {
            room.streams.add(stream);
            others = othersInRoom();
        }
        publisher.postStreamCreated(stream);
        for (Session other : others) {
            other.post(() -> {
                if (other.sessionListener != null) other.sessionListener.onStreamReceived(other, stream);
            });
        }
    }

    public void unpublish(PublisherKit publisher) {
        Stream stream = publisher.stream;
        if (stream == null || !publishers.remove(publisher)) {
            return;
        }
        publisher.detach();
        List<Session> others;
        synchronized (ROOMS) {
            room.streams.remove(stream);
            others = othersInRoom();
        }
        publisher.postStreamDestroyed(stream);
        for (Session other : others) {
            other.dropStream(stream);
        }
    }

    public void subscribe(SubscriberKit subscriber) {
        if (connection == null) {
            postError("Cannot subscribe: the session is not connected");
            return;
        }
        if (subscribers.contains(subscriber)) {
            return;
        }
        subscribers.add(subscriber);
        subscriber.attach(this, isLive(subscriber.getStream()));
    }

    public void unsubscribe(SubscriberKit subscriber) {
        if (subscribers.remove(subscriber)) {
            subscriber.detach();
        }
    }

    /** Sends a signal to every client of the session, this one included. */
    public void sendSignal(String type, String data) {
        if (connection == null) {
            postError("Cannot send the signal: the session is not connected");
            return;
        }
        Connection from = connection;
        List<Session> all;
        synchronized (ROOMS) {
            all = new ArrayList<>(room.sessions);
        }
        for (Session target : all) {
            target.post(() -> {
                if (target.signalListener != null) target.signalListener.onSignalReceived(target, type, data, from);
            });
        }
    }

    /** A publisher of this session turned its video on or off: its subscribers in the other sessions hear it. */
    void videoChanged(Stream stream, boolean hasVideo) {
        List<Session> others;
        synchronized (ROOMS) {
            if (room == null) return;
            others = othersInRoom();
        }
        for (Session other : others) {
            for (SubscriberKit subscriber : new ArrayList<>(other.subscribers)) {
                if (subscriber.getStream() == stream) {
                    subscriber.streamVideoChanged(hasVideo);
                }
            }
        }
    }

    private void dropStream(Stream stream) {
        for (SubscriberKit subscriber : new ArrayList<>(subscribers)) {
            if (subscriber.getStream() == stream) {
                subscriber.streamGone();
            }
        }
        post(() -> {
            if (sessionListener != null) sessionListener.onStreamDropped(this, stream);
        });
    }

    private boolean isLive(Stream stream) {
        synchronized (ROOMS) {
            return room != null && room.streams.contains(stream);
        }
    }

    private List<Session> othersInRoom() {
        List<Session> others = new ArrayList<>(room.sessions);
        others.remove(this);
        return others;
    }

    private void postError(String message) {
        OpentokError error = new OpentokError(message);
        post(() -> {
            if (sessionListener != null) sessionListener.onError(this, error);
        });
    }

    void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
