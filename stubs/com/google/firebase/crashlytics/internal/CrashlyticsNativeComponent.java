// Stand-in for Firebase Crashlytics internals (not served by any registry): the native crash
// component type, used only as a type by the app.
package com.google.firebase.crashlytics.internal;

public interface CrashlyticsNativeComponent {
}
