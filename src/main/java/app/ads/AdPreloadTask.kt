/*
 * Loads one ad for an AdUnit by trying its configured ids in order until one loads. It decodes a
 * Base64 JSON config and takes the string array keyed by the unit's logTag. Each entry is split
 * into an id and a one-letter type, and each attempt suspends until an SDK callback resumes it.
 * The first non-null AdBean is stored on the request and logged.
 */
package app.ads

import android.util.Base64
import androidx.core.os.bundleOf
import app.action.AdBean
import app.action.AdUnit
import app.action.AppUtils
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONArray
import org.json.JSONObject

class AdPreloadTask(private val request: AdUnit) {

    suspend fun run() {
        // Any decode or parse failure falls back to an empty object, which then yields no ids and
        // ends the run quietly.
        val ids = try {
            val configJson = AppConfig.idsConfig
            val decodedBytes = Base64.decode(configJson, Base64.NO_WRAP)
            val decodedString = String(decodedBytes)
            JSONObject(decodedString)
        } catch (e: Throwable) {
            JSONObject()
        }

        // A missing key gives an empty array, which leads to the early return below.
        val idsArray = ids.optJSONArray(request.logTag) ?: JSONArray()
        val idsList = ArrayList<String>()
        for (i in 0 until idsArray.length()) {
            val item = idsArray.getString(i)
            idsList.add(item)
        }

        // Returning here logs nothing, so the start event below is only sent when at least one id
        // exists.
        if (idsList.isEmpty()) return

        Telemetry.logScene("smqoq1" to bundleOf("smba" to request.name))

        var loadedAd: AdBean? = null
        for (idType in idsList) {
            // Entries look like "id;type": for example "abc;i" gives id "abc" and type "i". An
            // entry lacking either part, such as "abc" or ";n", is skipped.
            val parts = idType.split(";")
            val id = parts.getOrNull(0)
                .orEmpty()
            val type = parts.getOrNull(1)
                .orEmpty()
            if (id.isEmpty() || type.isEmpty()) continue

            // One holder is handed to the native load callback and to both presence checks, so
            // they all share the same reference; the other types ignore it.
            val nativeAdRef = Ref.ObjectRef<AdBean?>()
            // The coroutine stays suspended until one of the callbacks built here resumes the
            // continuation, so ids are tried one at a time rather than in parallel.
            val ad = suspendCancellableCoroutine<AdBean?> { continuation ->
                when (type) {
                    "i" -> {
                        //插页⼴告
                        val onLoaded: (InterstitialAd) -> Unit = { ad ->
                            AdLoadCallback(continuation, id, 1).invoke(ad)
                        }
                        val onFailed = ContinuationResumer(continuation, 0)
                        InterstitialAd.load(
                            AppUtils.getApp(),
                            id,
                            AdRequest.Builder().build(),
                            InterstitialLoadCallback(onLoaded, onFailed)
                        )
                    }

                    "o" -> {
                        //开屏⼴告
                        val onLoaded: (AppOpenAd) -> Unit = { ad ->
                            AdLoadCallback(continuation, id, 0).invoke(ad)
                        }
                        val onFailed = ContinuationResumer(continuation, 1)
                        AppOpenAd.load(
                            AppUtils.getApp(),
                            id,
                            AdRequest.Builder().build(),
                            AppOpenLoadCallback(onLoaded, onFailed)
                        )
                    }

                    "n" -> {
                        //原生⼴告
                        val onLoaded = NativeAdCallback(nativeAdRef, id, continuation)
                        val onFailed = ContinuationResumer(continuation, 2)
                        val onClicked = AdPresenceCheck(nativeAdRef)
                        val onImpression = AdPresenceCheck(nativeAdRef)
                        val adLoader = AdLoader.Builder(AppUtils.getApp(), id)
                            .forNativeAd { onLoaded(it) }
                            .withAdListener(NativeAdListener(onFailed, onClicked, onImpression))
                            .build()
                        adLoader.loadAd(AdRequest.Builder().build())
                    }

                    // An unknown type loads nothing, so the wait ends at once with no ad.
                    else -> continuation.resume(null)
                }
            }
            // The first non-null result wins, and later ids are never requested.
            if (ad != null) {
                loadedAd = ad
                break
            }
        }
        // When every id fails, adBean keeps its earlier value and no success event is logged.
        if (loadedAd == null) return
        request.adBean = loadedAd
        Telemetry.logScene("smqoq2" to bundleOf("smba" to request.name))
    }

}
