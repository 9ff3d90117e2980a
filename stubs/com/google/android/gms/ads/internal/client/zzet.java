// Stand-in for Google Mobile Ads (not served by any registry): the SDK-internal singleton that the
// app calls as zzet.c().e(app) (DispatchRunnable); e(Context) initializes MobileAds.
package com.google.android.gms.ads.internal.client;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

public final class zzet {

    private static final zzet INSTANCE = new zzet();

    private zzet() {
    }

    public static zzet c() {
        return INSTANCE;
    }

    public void e(Context context) {
        MobileAds.initialize(context);
    }
}
