// Stand-in for Google Mobile Ads (not served by any registry): MobileAds.initialize only records
// that it was called; there is no service to start.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private static volatile boolean initialized;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    /** Whether initialize(Context) has been called (a hook for tests). */
    public static boolean isInitialized() {
        return initialized;
    }
}
