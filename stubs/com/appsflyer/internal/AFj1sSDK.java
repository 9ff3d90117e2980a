// Stand-in for AppsFlyer (not served by any registry): an SDK-internal class that the app calls as
// AFj1sSDK.a() (AnalyticsTask). It does nothing.
package com.appsflyer.internal;

public final class AFj1sSDK {

    private AFj1sSDK() {
    }

    public static void a() {
    }
}
