// Stand-in for Firebase Sessions (not served by any registry): SessionEvents.SESSION_EVENT_ENCODER
// encodes a session event as text; the stand-in event has no fields, so it encodes as "{}".
package com.google.firebase.sessions;

public final class SessionEvents {

    public static final Encoder SESSION_EVENT_ENCODER = event -> "{}";

    private SessionEvents() {
    }

    public interface Encoder {

        String encode(SessionEvent event);
    }
}
