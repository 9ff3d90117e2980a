// Stand-in for AppsFlyer (not served by any registry): the SDK-internal logger hook that the app
// calls as AFLogger.b(fn) (DispatchRunnable). It does nothing.
package com.appsflyer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AFLogger {

    private AFLogger() {
    }

    public static void b(Function1<Object, Unit> fn) {
    }
}
