// Stand-in for Google Mobile Ads (not served by any registry): AdLoadCallback, the outcome of a
// full-screen ad load. Both methods do nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
