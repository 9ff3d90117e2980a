// Stand-in for Google Mobile Ads (not served by any registry): AdapterResponseInfo, which network
// served an ad. Stand-in ads report the ad source name "stand-in".
package com.google.android.gms.ads;

public final class AdapterResponseInfo {

    private final String adSourceName;

    public AdapterResponseInfo(String adSourceName) {
        this.adSourceName = adSourceName;
    }

    public String getAdSourceName() {
        return adSourceName;
    }
}
