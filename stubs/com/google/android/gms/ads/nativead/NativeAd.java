// Stand-in for Google Mobile Ads (not served by any registry): NativeAd, which AdLoader hands to
// its OnNativeAdLoadedListener. It carries no content.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
