// Stand-in for Firebase Sessions (not served by any registry): a session event, used only as a type
// by the app.
package com.google.firebase.sessions;

public final class SessionEvent {
}
