package app.ads

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * The ad listener of a native load: a failed load, a click and an impression each run their action.
 */
class NativeAdListener(
    private val onFailed: () -> Any?,
    private val onClicked: () -> Unit,
    private val onImpression: () -> Unit
) : AdListener() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        onFailed()
    }

    override fun onAdClicked() {
        onClicked()
    }

    override fun onAdImpression() {
        onImpression()
    }
}
