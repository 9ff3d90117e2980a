// Stand-in for Firebase Crashlytics internals (not served by any registry): the logger that the app
// reaches as Logger.a and asks a(level) whether to log; this stand-in never logs.
package com.google.firebase.crashlytics.internal;

public final class Logger {

    public static final Logger a = new Logger();

    private Logger() {
    }

    public boolean a(int level) {
        return false;
    }
}
