/*
 * Builds JSON payloads and posts them over OkHttp. commonJson supplies the shared "convair"
 * object, and startAds, startUse, startEnt and startTime add their own sections to it, while
 * startGood builds a separate flat object. startBody and startJson wrap a string in a POST
 * request, and startHttp enqueues it and suspends until NetworkResponseCallback resumes with a
 * status code and body pair. The lazy fields are computed once per instance, so they stay the same
 * across payloads from one HtRepository, while timestamps and the UUID change on every call.
 */
package se.ma.sm.repository

import android.os.Bundle
import android.webkit.WebSettings
import androidx.annotation.Keep
import app.action.AppUtils
import app.ads.AppConfig
import app.ads.NetworkResponseCallback
import app.ads.Telemetry
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.TimeUnit

@Keep
class HtRepository {

    /**
     * Each random string is drawn on first use and then reused, so two HtRepository instances send
     * different values.
     */
    private val barnhard by lazy { random(10) }
    private val appVersion by lazy { version() }
    private val conflict by lazy { random(5) }
    private val storageId by lazy { AppConfig.getOrCreateDistinctId() }

    private val ksqcp by lazy { random(6) }
    private val gckdjw by lazy { random(8) }

    /**
     * Connect, read and write are each capped at 5 seconds, so a stalled server fails the call
     * instead of hanging it.
     */
    private val client by lazy {
        OkHttpClient.Builder().apply {
            connectTimeout(5, TimeUnit.SECONDS)
            readTimeout(5, TimeUnit.SECONDS)
            writeTimeout(5, TimeUnit.SECONDS)
        }.build()
    }

    /**
     * Returns "1.0.0" both when versionName is null and when the package lookup throws.
     */
    fun version(): String {
        return try {
            val packageInfo = AppUtils.getApp().packageManager.getPackageInfo(AppUtils.getApp().packageName, 0)
            packageInfo.versionName ?: "1.0.0"
        } catch (e: Throwable) {
            "1.0.0"
        }
    }

    /**
     * On failure the current time is returned, so the install appears to have happened just now.
     */
    fun installTime(): Long {
        return try {
            val packageInfo = AppUtils.getApp().packageManager.getPackageInfo(AppUtils.getApp().packageName, 0)
            packageInfo.firstInstallTime
        } catch (e: Throwable) {
            System.currentTimeMillis()
        }
    }

    /**
     * Each of the len characters is drawn independently from a to z, so random(5) yields five
     * letters such as "qkzab". A len of 0 or less gives an empty string because the range 1..len
     * is empty.
     */
    fun random(len: Int): String {
        return (1..len).map { ('a'..'z').random() }.joinToString("")
    }

    /**
     * Builds a new object on every call. playoff and rummage differ per call, and storageId is
     * sent twice, once with the "_ys" prefix and once bare.
     */
    private fun commonJson(): JSONObject {
        return JSONObject().apply {
            put("convair", JSONObject().apply {
                put("barnhard", barnhard)
                put("playoff", System.currentTimeMillis())
                put("moiseyev", AppUtils.getApp().packageName)
                put("thisll", appVersion)
                put("smite", "_ys" + storageId)
                put("conflict", conflict)
                put("caustic", android.os.Build.MANUFACTURER)
                put("rummage", UUID.randomUUID().toString())
                put("moloch", android.os.Build.VERSION.RELEASE)
                put("switch", storageId)
                put("galenite", "cs_CS")
                put("xylem", "plumbate")
            })
        }
    }

    fun startAds(
        impressionValue: Long,
        currencyCode: String,
        platform: String,
        depth: String,
        network: String,
        adUnit: String,
        type: String,
        precision: Int
    ): JSONObject {
        return commonJson().apply {
            put("fda", JSONObject().apply {
                put("butene", impressionValue)
                put("wolf", currencyCode)
                put("offal", platform)
                put("gunsling", depth)
                put("barnum", network)
                put("lupine", adUnit)
                put("foam", type)
                // precision is sent as a string, while impressionValue stays numeric.
                put("tartar", precision.toString())
            })
        }
    }

    fun startUse(): JSONObject {
        return commonJson().apply {
            put("basque", JSONObject())
        }
    }

    fun startEnt(
        name: String,
        bundle: Bundle,
        track: Boolean = true
    ): JSONObject {
        // Logging is launched on Telemetry.scope and not awaited, so the JSON returns at once;
        // passing track = false skips the log.
        if (track) {
            Telemetry.scope.launch {
                Telemetry.logAnalyticsEvent(name, bundle)
            }
        }
        return commonJson().apply {
            put("mobil", name)
            put("cody", JSONObject().apply {
                // getString with a default turns any missing or non-string value into "", so every
                // field under "cody" is a string.
                bundle.keySet().forEach { key -> put(key, bundle.getString(key, "")) }
            })
        }
    }

    /**
     * Not built on commonJson, so this payload has no "convair" section.
     */
    fun startGood(): JSONObject {
        return JSONObject().apply {
            put("vyob", storageId)
            put("qatid", "YOUR_APP_ID")
            put("gsevph", "NA")
            put("dqhb", AppConfig.afStatus.ifEmpty { "NA" })
            // Calls version() directly instead of using the cached appVersion, so the package lookup
            // runs on every call.
            put("ibsqm", version())
            put("ksqcp", ksqcp)
            put("gckdjw", gckdjw)
            put("wahyd", System.currentTimeMillis())
        }
    }

    suspend fun startBody(body: String): Pair<Int, String> {
        val request = Request.Builder().apply {
            // The timestamp is added to the query on each call, and server() can replace the
            // scheme and host.
            url(server("https://escape.service.example") + "/bygone/narwhal/solar?playoff=${System.currentTimeMillis()}&xylem=plumbate&smite=&moloch=${android.os.Build.VERSION.RELEASE}")
            body.toRequestBody().let {
                method("POST", it)
            }
            header("conflict", conflict)
        }.build()
        return startHttp(request)
    }

    suspend fun startJson(payload: String): Pair<Int, String> {
        val request = Request.Builder().apply {
            url(server("https://prod.service.example") + "/trce/spq/vehz/")
            // The payload becomes the string value of one field, so any JSON inside it is escaped
            // rather than nested.
            JSONObject().apply { put("yqabul", payload) }.toString().let {
                method("POST", it.toRequestBody())
            }
            // Only this request declares a content type; the request body in startBody has none.
            header("Content-Type", "application/json")
        }.build()
        return startHttp(request)
    }

    fun startTime(offset: Long): JSONObject {
        return commonJson().apply {
            put("mobil", "feeble")
            put("brownish", "build/" + storageId)
            put("shah", WebSettings.getDefaultUserAgent(AppUtils.getApp()))
            put("hoy", "fungoid")
            // The same offset is copied into all six fields.
            put("dreamy", offset)
            put("richard", offset)
            put("january", offset)
            put("sinter", offset)
            put("totem", offset)
            put("sonnet", offset)
        }
    }

    /**
     * The scheme and host of an upload URL. The system property telemetry.server (for example
     * "http://127.0.0.1:8080") replaces them for runs and tests; unset, the fixed host is used.
     */
    private fun server(fixed: String): String =
        System.getProperty("telemetry.server")?.takeIf { it.isNotEmpty() }?.trimEnd('/') ?: fixed

    private suspend fun startHttp(request: Request): Pair<Int, String> {
        // Logged before the request is sent, whatever its outcome.
        Telemetry.scope.launch {
            Telemetry.logAnalyticsEvent("smqod1", Bundle.EMPTY)
        }
        // Suspends the caller until the enqueued call's callback resumes the continuation with the
        // result pair.
        return suspendCancellableCoroutine { cont ->
            FirebasePerfOkHttpClient.enqueue(client.newCall(request), NetworkResponseCallback(cont))
        }
    }
}
