package app.ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Hands the outcome of an interstitial load to onLoaded or onFailed.
 */
class InterstitialLoadCallback(
    private val onLoaded: (InterstitialAd) -> Unit,
    private val onFailed: () -> Any?
) : InterstitialAdLoadCallback() {

    override fun onAdLoaded(ad: InterstitialAd) {
        onLoaded(ad)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        onFailed()
    }
}
