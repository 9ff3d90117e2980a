// Stand-in for Firebase Crashlytics internals (not served by any registry): holds the native
// component once it is provided, in the field the app calls b.
package com.google.firebase.crashlytics.internal;

import java.util.concurrent.atomic.AtomicReference;

public final class CrashlyticsNativeComponentDeferredProxy {

    public final AtomicReference<CrashlyticsNativeComponent> b = new AtomicReference<>();
}
