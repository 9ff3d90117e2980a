/*
 * Wraps a loaded ad in an AdBean with its unit id and a timestamp ahead of now, then resumes the
 * suspended loader with that bean.
 */
package app.ads

import app.action.AdBean
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.CancellableContinuation

class AdLoadCallback(
    private val continuation: CancellableContinuation<AdBean?>,
    private val adUnitId: String,
    private val kind: Int
) : (Any?) -> Unit {

    /**
     * Kind 0 casts to AppOpenAd and adds 14,390,000 ms to the current time. Any other kind casts
     * to InterstitialAd and adds 3,590,000 ms. A value of the other type throws at the cast,
     * before any resume.
     */
    override fun invoke(value: Any?) = when (kind) {
        0 -> {
            val ad = value as AppOpenAd
            continuation.resumeWith(
                Result.success(
                    AdBean(
                        adUnitId,
                        ad,
                        System.currentTimeMillis() + 14_390_000L
                    )
                )
            )
        }

        else -> {
            val ad = value as InterstitialAd
            continuation.resumeWith(
                Result.success(
                    AdBean(
                        adUnitId,
                        ad,
                        System.currentTimeMillis() + 3_590_000L
                    )
                )
            )
        }
    }
}
