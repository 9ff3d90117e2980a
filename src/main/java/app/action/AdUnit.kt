/*
 * Keeps at most one loaded ad for a named slot and shows it on demand. load starts a preload
 * coroutine on the main thread only when none is running, no unexpired ad is held, and the global
 * show and click caps allow it. show uses the held ad once, wiring paid-event and full-screen
 * callbacks by ad type. When no usable ad is held, it calls load and reports closure through the
 * callback holder. Both paths log telemetry keyed by the caller's position.
 */
package app.action

import androidx.core.os.bundleOf
import app.ads.AdPreloadTask
import app.ads.AnalyticsEvent
import app.ads.CallbackHolder
import app.ads.FullScreenCallback
import app.ads.AppConfig
import app.ads.Telemetry
import app.ads.MultiCallback
import app.storage.BaseActivity
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AdUnit(
    val name: String,
    val logTag: String
) {

    var loadJob: Job? = null
    var adBean: AdBean? = null

    fun load() {
        // A finished or cancelled job counts as absent, so a preload can be started again; an
        // expired bean also allows a reload.
        if (loadJob.let { it == null || !it.isActive } &&
            adBean.let { it == null || !it.isNotExpired } &&
            canShowAd()
        ) {
            loadJob = CoroutineScope(Dispatchers.Main).launch {
                AdPreloadTask(this@AdUnit).run()
            }
        }
    }

    inline fun show(
        activity: BaseActivity,
        position: String,
        callback: CallbackHolder.() -> Unit
    ) {
        // Callers set only the callbacks they need, and the defaults do nothing. When the caps
        // allow a show, onShown and onClicked are replaced below with analytics events, so only
        // the caller's onClosed is kept.
        val callbackHolder = CallbackHolder(
            onClosed = {},
            onShown = {},
            onClicked = {}).apply(callback)
        val bean = adBean
        Telemetry.logScene(
            "smqoq3" to bundleOf(
                "smba" to position,
                "smae" to if (bean != null && bean.isNotExpired) "1" else "2"
            )
        )
        // Once a cap is reached, no ad is shown and onClosed runs at once.
        if (!canShowAd()) {
            callbackHolder.onClosed()
            return
        }
        callbackHolder.onShown = AnalyticsEvent(position, 0)
        callbackHolder.onClicked = AnalyticsEvent(position, 1)
        if (bean != null && bean.isNotExpired) {
            // Cleared before showing so the same ad is never shown twice.
            adBean = null
            when (val ad = bean.ad) {
                is AppOpenAd -> {
                    ad.setOnPaidEventListener(MultiCallback(ad, bean.id, logTag, 0))
                    ad.setFullScreenContentCallback(FullScreenCallback(callbackHolder, 0))
                    ad.show(activity)
                }

                is InterstitialAd -> {
                    ad.setOnPaidEventListener(MultiCallback(ad, bean.id, logTag, 1))
                    ad.setFullScreenContentCallback(FullScreenCallback(callbackHolder, 1))
                    ad.show(activity)
                }

                else -> callbackHolder.onClosed()
            }
            Telemetry.logScene(
                "smqoq5" to bundleOf(
                    "smba" to position
                )
            )
        } else {
            // On a miss, this unit starts a refill.
            load()
            callbackHolder.onClosed()
        }

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdUnit) return false
        return name == other.name && logTag == other.logTag && adBean == other.adBean
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = result * 31 + logTag.hashCode()
        return result * 31 + (adBean?.hashCode() ?: 0)
    }

    override fun toString(): String = "AdUnit(name=$name, logTag=$logTag, adBean=$adBean)"

    companion object {
        /**
         * True while fewer than 30 shows and fewer than 10 clicks are counted; at showCount 30,
         * every show falls through to onClosed.
         */
        @JvmStatic
        fun canShowAd() =
            AppConfig.showCount < 30 && AppConfig.clickCount < 10
    }
}
