/*
 * One class takes several roles, chosen by kind and by which interface method runs: a Tasks
 * continuation for Firebase Remote Config work, a success listener that forwards rollout state,
 * and an ad paid-event listener. The three Any fields are cast on use to types that depend on the
 * role, so each instance must be built with objects matching the branch that will read them, or a
 * ClassCastException follows. In then, kind 2 mirrors a finished task into a TaskCompletionSource,
 * and kind 3 decides whether fetched configs need caching and activation. Any other kind opens the
 * realtime HTTP connection.
 */
package app.ads

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.installations.InstallationTokenResult
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean

class MultiCallback(
    val first: Any,
    val second: Any,
    val third: Any,
    val kind: Int,
) :
    Continuation<Any, Any>,
    OnSuccessListener<Any>,
    OnPaidEventListener {
    override fun then(task: Task<Any>): Any {
        when (kind) {
            2 -> {
                // Only the first trySetResult or trySetException on a source takes effect; later
                // calls return false without throwing.
                if (task.isSuccessful) {
                    (first as TaskCompletionSource<Any>).trySetResult(task.result)
                } else if (task.exception != null) {
                    (first as TaskCompletionSource<Any>).trySetException(task.exception!!)
                } else if ((second as AtomicBoolean).getAndSet(true)) {
                    (third as CancellationTokenSource).cancel()
                }
                // The returned task is a placeholder; the real outcome travels through the
                // TaskCompletionSource in first.
                return Tasks.forResult<Any>(null)
            }

            3 -> {
                val firebaseRemoteConfig = first as FirebaseRemoteConfig
                val fetchResultTask = second as Task<ConfigContainer>
                // A failed fetch or a null container means there is nothing new to activate, so
                // control falls to the false result at the end.
                if (fetchResultTask.isSuccessful && fetchResultTask.result != null) {
                    val fetchedConfigs = fetchResultTask.result
                    val activatedTask = third as Task<ConfigContainer>
                    if (activatedTask.isSuccessful) {
                        val activatedConfigs = activatedTask.result
                        // Equal c values on the fetched and activated containers return false
                        // without touching the cache.
                        if (activatedConfigs != null && fetchedConfigs.c.equals(activatedConfigs.c)) {
                            return Tasks.forResult(false)
                        }
                    }
                    val cacheClient: ConfigCacheClient = firebaseRemoteConfig.d
                    // The fetched container is written to the cache first; activation is chained
                    // only after the write.
                    val putTask = cacheClient.put(fetchedConfigs)
                    // The resulting task completes with whatever RemoteConfigFetcher produces, run
                    // on executor b after the cache write finishes.
                    return putTask.continueWith(
                        firebaseRemoteConfig.b,
                        RemoteConfigFetcher(firebaseRemoteConfig) as Continuation<ConfigContainer, Any>
                    )
                }
                return Tasks.forResult(false)
            }

            else -> {
                val realtimeClient = first as ConfigRealtimeHttpClient
                val tokenTask = second as Task<InstallationTokenResult>
                // The token and id tasks are checked in that order, so a failed token is reported
                // even when the id also failed.
                if (!tokenTask.isSuccessful) {
                    return Tasks.forException<Any>(
                        FirebaseRemoteConfigClientException(
                            "Firebase Installations failed to get installation auth token for config update listener connection.",
                            tokenTask.exception
                        )
                    )
                }
                val idTask = third as Task<String>
                if (!idTask.isSuccessful) {
                    return Tasks.forException<Any>(
                        FirebaseRemoteConfigClientException(
                            "Firebase Installations failed to get installation ID for config update listener connection.",
                            idTask.exception
                        )
                    )
                }
                // An IOException from openConnection or from realtimeClient.i turns into a failed
                // task carrying that cause.
                val connection = try {
                    var url: URL? = null
                    try {
                        url = URL(realtimeClient.c(realtimeClient.m))
                    } catch (e: MalformedURLException) {
                        // a malformed URL leaves url null
                    }
                    val urlConnection = url!!.openConnection() as HttpURLConnection
                    val token = tokenTask.result.token
                    realtimeClient.i(urlConnection, idTask.result, token)
                    urlConnection
                } catch (e: IOException) {
                    return Tasks.forException<Any>(
                        FirebaseRemoteConfigClientException("Failed to open HTTP stream connection", e)
                    )
                }
                // The returned task holds the configured HttpURLConnection as its result.
                return Tasks.forResult(connection)
            }
        }
    }

    /**
     * `result` is ignored; the subscriber only gets the activated task's result. A null result means
     * no notification.
     */
    override fun onSuccess(result: Any) {
        // These casts ignore kind, so this listener must be built with the handler, the activated
        // task and the subscriber in that order.
        val activatedTask = second as Task<ConfigContainer>
        val subscriber = third as RolloutsStateSubscriber
        val rolloutsStateSubscriptionsHandler =
            first as RolloutsStateSubscriptionsHandler
        try {
            val configActivated = activatedTask.result
            if (configActivated != null) {
                val rolloutsState: RolloutsState =
                    rolloutsStateSubscriptionsHandler.b.a(configActivated)
                // The subscriber is called on executor c rather than on the thread that ran
                // onSuccess.
                rolloutsStateSubscriptionsHandler.c.execute {
                    subscriber.onRolloutsStateChanged(rolloutsState)
                }
            }
        } catch (e: FirebaseRemoteConfigException) {
            // subscribers are not notified on failure
        }
    }

    /**
     * The ad object in first supplies the adapter response info; second and third are passed
     * through to Telemetry.logAdEvent as strings.
     */
    override fun onPaidEvent(adValue: AdValue) {
        when (kind) {
            0 -> {
                val currencyCode = adValue.currencyCode
                val adInfo = (first as AppOpenAd).responseInfo.loadedAdapterResponseInfo
                // adSourceName falls back to "admob" when no loaded adapter info is present.
                // valueMicros is in millionths of a currency unit, so 1500000 means 1.5.
                Telemetry.logAdEvent(adValue.valueMicros,
                    currencyCode,
                    adInfo?.adSourceName ?: "admob",
                    second as String,
                    third as String,
                    "AppOpenAd",
                    adValue.precisionType)
            }

            else -> {
                val currencyCode = adValue.currencyCode
                val adInfo = (first as InterstitialAd).responseInfo.loadedAdapterResponseInfo
                Telemetry.logAdEvent(adValue.valueMicros,
                    currencyCode,
                    adInfo?.adSourceName ?: "admob",
                    second as String,
                    third as String,
                    "InterstitialAd",
                    adValue.precisionType)
            }
        }
    }
}
