/*
 * Collects scene, session and ad-revenue events and sends them through HtRepository on its own IO
 * scope, whose SupervisorJob keeps one failed send from cancelling the rest. Payloads not answered
 * with 200 wait in a shared pending list until flush sends them again; small helpers shift
 * characters, run AES and encode Base64.
 */
package app.ads

import android.os.Bundle
import android.util.Base64
import app.action.AppUtils
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.core.os.bundleOf
import java.util.Collections
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import se.ma.sm.repository.HtRepository

object Telemetry {
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + SilentExceptionHandler(CoroutineExceptionHandler))
    val repository by lazy { HtRepository() }
    /**
     * Uploaders append under the mutex, and the flusher copies and clears the list in one locked
     * step, so it never drops a body or takes one twice.
     */
    private val pendingEvents = Collections.synchronizedList(mutableListOf<String>())
    private val mutex = Mutex()
    /**
     * Starts at 0, so the first use report always passes the 30-second check.
     */
    private var lastUseTime = 0L

    fun logAdEvent(
        value: Long,
        currencyCode: String,
        adSource: String,
        adUnitId: String,
        placement: String,
        type: String,
        precision: Int
    ) {
        scope.launch { reportAdRevenue(value, currencyCode, adSource, adUnitId, placement, type, precision) }
    }

    @JvmStatic
    fun logScene(vararg scenePair: Pair<String, Bundle>) {
        scope.launch { EntryBatchBuilder(repository, pendingEvents, mutex, scenePair).run() }
    }

    @JvmStatic
    fun trackSession(type: Int) {
        when (type) {
            // Type 1 sends a session_start entry at once; any type other than 1 or 2 does nothing.
            1 -> processJson(repository.startEnt("session_start", bundleOf(), false))
            2 -> {
                // at most one "use" report every 30 seconds
                if (System.currentTimeMillis() - lastUseTime > 30_000) {
                    // Example: calls at 0 s and 20 s send one report; a call at 31 s sends the
                    // next.
                    lastUseTime = System.currentTimeMillis()
                    processJson(repository.startUse())
                }
            }
        }
    }

    fun processJson(vararg data: JSONObject): Job {
        return scope.launch { StoreBodyUploader(repository, pendingEvents, mutex, data).run() }
    }

    @Synchronized
    fun flush() {
        scope.launch { PendingStoreFlusher(repository, pendingEvents, mutex).run() }
    }

    fun sendRaw(json: String) {
        scope.launch { jsonPayloadLoader(Ref.ObjectRef<String>().apply { element = json }) }
    }

    fun shiftChars(delta: Int, str: String): String {
        // Adds delta to each character code, so 'a' with delta 1 becomes 'b', and shifting by
        // -delta restores the string.
        return str.map { it + delta }.joinToString("")
    }

    fun aesCrypt(data: ByteArray, keyBase64: String, mode: Int): ByteArray {
        val key = Base64.decode(keyBase64, Base64.NO_WRAP)
        val secret = SecretKeySpec(key, "AES")
        // ECB takes no IV; the key decoded from keyBase64 must be 16, 24 or 32 bytes long, or init
        // throws. Mode 0 encrypts and any other value decrypts.
        val cipher = Cipher.getInstance("AES/ECB/PKCS7Padding")
        if (mode == 0) cipher.init(Cipher.ENCRYPT_MODE, secret) else cipher.init(Cipher.DECRYPT_MODE, secret)
        return cipher.doFinal(data)
    }

    fun encodeBase64(data: ByteArray): ByteArray {
        return Base64.encode(data, Base64.NO_WRAP)
    }

    /** The analytics-event log: each telemetry scene is logged once more as an analytics event. */
    fun logAnalyticsEvent(name: String, bundle: Bundle) {
        FirebaseAnalytics.getInstance(AppUtils.getApp()).logEvent(name, bundle)
    }

}
