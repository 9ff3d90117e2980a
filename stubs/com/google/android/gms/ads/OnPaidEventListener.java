// Stand-in for Google Mobile Ads (not served by any registry): the paid-event listener an ad keeps.
package com.google.android.gms.ads;

public interface OnPaidEventListener {

    void onPaidEvent(AdValue adValue);
}
