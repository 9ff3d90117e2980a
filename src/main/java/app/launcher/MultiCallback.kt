/*
 * One class implements many platform and library callback interfaces. Each method behaves
 * according to the integer type and casts the stored target to whatever its role needs, so a
 * mismatched target throws ClassCastException. The secondary constructor fixes type 5 and stores a
 * two-argument lambda as the target. The roles cover permission results, native ad loads, review
 * info tasks, session event encoding, component factories, deferred providers, task continuations,
 * guarded store sections and parsing of downloaded model files.
 */
package app.launcher

import app.ads.AppConfig
import app.ads.FeatureFlags
import app.ads.NativeAdCallback
import app.ads.Telemetry
import android.Manifest
import androidx.activity.result.ActivityResultCallback
import androidx.compose.runtime.MutableState
import androidx.core.os.bundleOf

import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.MTensor
import com.facebook.appevents.ml.ModelManager
import com.facebook.appevents.ml.Utils
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.review.ReviewInfo
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop
import com.google.firebase.sessions.SessionEvent
import com.google.firebase.sessions.SessionEvents

import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.Callable

import kotlin.jvm.internal.Lambda
import kotlin.text.Charsets

import org.json.JSONObject

import se.ma.sm.mvvm.loading.LauncherActivity
import se.ma.sm.mvvm.rate.RateActivity

class MultiCallback(val type: Int, val target: Any) :
    ActivityResultCallback<Any?>,
    OnCompleteListener<Any?>,
    NativeAd.OnNativeAdLoadedListener,
    SynchronizationGuard.CriticalSection<Any?>,
    ComponentFactory<Any>,
    Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>,
    Transformer<Any, ByteArray>,
    FileDownloadTask.Callback {

    /**
     * Type 5 matches none of the numbered when branches, so every type-switched method takes its
     * else path for this instance.
     */
    constructor(function: Function2<*, *, *>) : this(5, function as Lambda<*>)

    /**
     * Type 0 handles the notification permission result. Every other type reads a function out of
     * the target state and passes the result to it.
     */
    override fun onActivityResult(result: Any?) {
        when (type) {
            0 -> {
                val granted = result as Boolean
                val activity = target as LauncherActivity
                if(granted) {
                    FeatureFlags.launchTask(activity)
                    // The two log calls differ only in the last bundle value, which records the
                    // outcome.
                    Telemetry.logScene("smqoa18" to bundleOf("smae" to "1", "smba" to "1"))
                }else {
                    Telemetry.logScene("smqoa18" to bundleOf("smae" to "1", "smba" to "2"))
                }

                if (!granted && activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    AppConfig.showNotice = false
                }

                // ready is set whether or not the permission was granted, so the launcher proceeds
                // in both cases.
                activity.ready.value = true
            }
            else -> ((target as MutableState<*>).value as (Any?) -> Any?).invoke(result)
        }

    }

    /**
     * Forwards the loaded ad unchanged to the target callback.
     */
    override fun onNativeAdLoaded(ad: NativeAd) {
        (target as NativeAdCallback).invoke(ad)
    }

    override fun onComplete(task: Task<Any?>) {
        // reviewInfo is assigned only when the task is successful; otherwise it keeps its previous
        // value.
        if (task.isSuccessful) {
            val activity = target as RateActivity
            activity.reviewInfo = task.result as ReviewInfo
        }
    }

    /**
     * Encodes the session event to its encoder's string form, then to UTF-8 bytes. Any other input
     * type throws ClassCastException.
     */
    override fun apply(event: Any): ByteArray {
        event as SessionEvent
        return SessionEvents.SESSION_EVENT_ENCODER.encode(event).toByteArray(Charsets.UTF_8)
    }

    /**
     * Returns the same target instance for every container, which the factory ignores.
     */
    override fun create(container: ComponentContainer): Any = target

    /**
     * Type 12 takes the provided native component and sets it on the target proxy. Other types
     * register the target as a listener on the provided remote-config interop.
     */
    override fun handle(provider: Provider<Any?>) {
        val logger = Logger.a
        when (type) {
            12 -> {
                val proxy = target as CrashlyticsNativeComponentDeferredProxy
                logger.a(3)
                val component = provider.get() as CrashlyticsNativeComponent
                proxy.b.set(component)
            }
            else -> {
                (provider.get() as FirebaseRemoteConfigInterop).a(target as CrashlyticsRemoteConfigListener)
                logger.a(3)
            }
        }
    }

    /**
     * Ignores its input and wraps the target fetch response in an already completed task.
     */
    override fun then(result: Any?): Task<Any?> {
        return Tasks.forResult<Any?>(target as ConfigFetchHandler.FetchResponse)
    }

    /**
     * The incoming task is not inspected. Type 14 returns the Task produced by the target
     * Callable. Other types run the target Runnable and return a completed task with a null
     * result.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (type) {
            14 -> (target as Callable<*>).call() as Task<*>
            else -> {
                (target as Runnable).run()
                Tasks.forResult<Any?>(null)
            }
        }
    }

    override fun execute(): Any? {
        return when (type) {
            // Every other type returns null; only 7 and 8 pass a value back.
            7 -> (target as ClientHealthMetricsStore).loadClientMetrics()
            8 -> (target as EventStore).cleanUp()
            else -> {
                null
            }
        }
    }

    /**
     * Parses the downloaded file into its tensors by name; nothing further is built from them
     * here.
     */
    override fun onComplete(file: File) {
        @Suppress("UNCHECKED_CAST")
        val handlers = target as ArrayList<ModelManager.TaskHandler?>
        // Layout: little-endian JSON length, JSON of tensor shapes by name, then little-endian float data
        val fileContent: HashMap<String, MTensor>? = run parse@{
            // If Utils is flagged as crashing, parsing is skipped and the result is null.
            if (CrashShieldHandler.isObjectCrashing(Utils::class.java)) {
                return@parse null
            }
            try {
                try {
                    val stream: InputStream = FileInputStream(file)
                    // available() is taken as the file size, and the whole file is read into one
                    // buffer before any checks.
                    val available = stream.available()
                    val dataStream = DataInputStream(stream)
                    val bytes = ByteArray(available)
                    dataStream.readFully(bytes)
                    dataStream.close()
                    // Fewer than 4 bytes cannot hold the length header.
                    if (available < 4) {
                        return@parse null
                    }
                    val header = ByteBuffer.wrap(bytes, 0, 4)
                    header.order(ByteOrder.LITTLE_ENDIAN)
                    val jsonLength = header.int
                    // offset now points just past the JSON, where the tensor data starts. For
                    // example, a 20-byte JSON gives offset 24.
                    var offset = jsonLength + 4
                    // A JSON length reaching beyond the file means the file is truncated.
                    if (available < offset) {
                        return@parse null
                    }
                    val info = JSONObject(String(bytes, 4, jsonLength, Charsets.UTF_8))
                    val names = info.names()
                    val length = names.length()
                    val keys = arrayOfNulls<String>(length)
                    for (index in 0 until length) {
                        keys[index] = names.getString(index)
                    }
                    // Sorting the names fixes the order in which tensors are read, so the float
                    // data must be laid out in sorted-name order.
                    keys.sort()
                    val weights = HashMap<String, MTensor>()
                    for (key in keys) {
                        if (key != null) {
                            val shapeJson = info.getJSONArray(key)
                            val shapeLength = shapeJson.length()
                            val shape = IntArray(shapeLength)
                            // count is the product of the dimensions. For example, shape [2, 3]
                            // gives 6 floats.
                            var count = 1
                            for (dim in 0 until shapeLength) {
                                shape[dim] = shapeJson.getInt(dim)
                                count *= shape[dim]
                            }
                            // Each float takes 4 bytes, so shape [2, 3] consumes 24 bytes starting
                            // at offset.
                            val size = count * 4
                            val end = offset + size
                            // A tensor that runs past the end of the file makes the whole parse
                            // return null rather than a partial map.
                            if (end > available) {
                                return@parse null
                            }
                            val data = ByteBuffer.wrap(bytes, offset, size)
                            data.order(ByteOrder.LITTLE_ENDIAN)
                            val tensor = MTensor(shape)
                            // Copies count floats from the little-endian slice into the tensor's
                            // backing array.
                            data.asFloatBuffer().get(tensor.data, 0, count)
                            weights[key] = tensor
                            // Moves to where the next sorted tensor's data begins.
                            offset = end
                        }
                    }
                    weights
                } catch (e: Exception) {
                    // Any exception during reading or JSON parsing yields null.
                    null
                }
            } catch (th: Throwable) {
                // Other throwables are reported to the crash shield against Utils and also yield
                // null.
                CrashShieldHandler.handleThrowable(th, Utils::class.java)
                null
            }
        }
    }
}
