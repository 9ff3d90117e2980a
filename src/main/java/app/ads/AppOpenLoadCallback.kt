package app.ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Hands the outcome of an app-open load to onLoaded or onFailed.
 */
class AppOpenLoadCallback(
    private val onLoaded: (AppOpenAd) -> Unit,
    private val onFailed: () -> Any?
) : AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdLoaded(ad: AppOpenAd) {
        onLoaded(ad)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        onFailed()
    }
}
