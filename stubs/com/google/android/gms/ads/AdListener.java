// Stand-in for Google Mobile Ads (not served by any registry): AdListener, the events of an ad that
// AdLoader loads. Every method does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdImpression() {
    }
}
