package app.ads

import android.util.Base64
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
import org.json.JSONObject
import se.ma.sm.repository.HtRepository

object AdAnalytics {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + SilentExceptionHandler(CoroutineExceptionHandler))
    private val repository by lazy { HtRepository() }
    private val pendingEvents = Collections.synchronizedList(mutableListOf<String>())
    private val mutex = Mutex()
    private var lastUseTime = 0L

    fun logAdEvent(
        value: Long,
        wolf: String,
        gunsling: String,
        barnum: String,
        lupine: String,
        foam: String,
        precision: Int
    ) {
        scope.launch { AdRevenueReporter(repository, value, wolf, gunsling, barnum, lupine, foam, precision) }
    }

    fun logScene(vararg scenePair: Pair<String, String?>) {
        scope.launch { EntryBatchBuilder(repository, pendingEvents, mutex, scenePair) }
    }

    fun trackSession(type: Int) {
        when (type) {
            1 -> sendJson(repository.startEnt("session_start", bundleOf(), false))
            2 -> {
                // at most one "use" report every 30 seconds
                if (System.currentTimeMillis() - lastUseTime > 30_000) {
                    lastUseTime = System.currentTimeMillis()
                    sendJson(repository.startUse())
                }
            }
        }
    }

    fun sendJson(vararg data: JSONObject): Job {
        return scope.launch { StoreBodyUploader(repository, pendingEvents, mutex, data) }
    }

    @Synchronized
    fun flush() {
        scope.launch { PendingStoreFlusher(repository, pendingEvents, mutex) }
    }

    fun sendRaw(json: String) {
        scope.launch { ReportSender(repository, json) }
    }

    fun shiftChars(delta: Int, str: String): String {
        return str.map { it + delta }.joinToString("")
    }

    fun aesCrypt(data: ByteArray, keyBase64: String, mode: Int): ByteArray {
        val key = Base64.decode(keyBase64, Base64.NO_WRAP)
        val secret = SecretKeySpec(key, "AES")
        val cipher = Cipher.getInstance("AES/ECB/PKCS7Padding")
        if (mode == 0) cipher.init(Cipher.ENCRYPT_MODE, secret) else cipher.init(Cipher.DECRYPT_MODE, secret)
        return cipher.doFinal(data)
    }

    fun encode2(data: ByteArray): ByteArray {
        return Base64.encode(data, Base64.NO_WRAP)
    }

}
