package app.ads

import app.tasks.SubscriberRunnable
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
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

/**
 * One class serves several callback roles. `kind` picks the branch in then() and onPaidEvent(),
 * and first/second/third are cast differently per role, so a wrongly typed argument fails with
 * ClassCastException only when that callback fires.
 */
class MultiCallback(
    val first: Any,
    val second: Any,
    val third: Any,
    val kind: Int,
) :
    SynchronizationGuard.CriticalSection<Any?>,
    Continuation<Any, Any>,
    OnSuccessListener<Any>,
    OnPaidEventListener {
    /**
     * Always returns null; only the two calls' side effects matter.
     */
    override fun execute(): Any? {
        val defaultScheduler = first as DefaultScheduler
        defaultScheduler.d.o0(second as TransportContext, third as EventInternal)
        defaultScheduler.a.a(second, 1)
        return null
    }

    override fun then(task: Task<Any>): Any {
        when (kind) {
            2 -> {
                if (task.o()) {
                    (first as TaskCompletionSource<Any>).d(task.k())
                } else if (task.j() != null) {
                    (first as TaskCompletionSource<Any>).c(task.j())
                } else if ((second as AtomicBoolean).getAndSet(true)) {
                    (third as CancellationTokenSource).a()
                }
                // Every path through this branch returns the same value, so the caller cannot tell
                // which branch ran.
                return Tasks.e<Any>(null)
            }

            3 -> {
                val firebaseRemoteConfig = first as FirebaseRemoteConfig
                val fetchResultTask = second as Task<ConfigContainer>
                if (fetchResultTask.o() && fetchResultTask.k() != null) {
                    val fetchedConfigs = fetchResultTask.k()
                    val activatedTask = third as Task<ConfigContainer>
                    if (activatedTask.o()) {
                        val activatedConfigs = activatedTask.k()
                        // When both containers' `c` fields are equal, nothing is written and false
                        // is returned.
                        if (activatedConfigs != null && fetchedConfigs.c.equals(activatedConfigs.c)) {
                            return Tasks.e(false)
                        }
                    }
                    val cacheClient: ConfigCacheClient = firebaseRemoteConfig.d
                    val executor = cacheClient.a
                    // The write and its follow-up both run on the cache client's own executor.
                    // Activation is chained only after the write.
                    val putTask = Tasks.c(com.airbnb.lottie.b(2, cacheClient, fetchedConfigs), executor).q(
                        executor,
                        androidx.compose.foundation.text.a_2(5, cacheClient, fetchedConfigs)
                    )
                    return putTask.g(
                        firebaseRemoteConfig.b,
                        ActivateContinuation(firebaseRemoteConfig)
                    )
                }
                // Reached when the guard on the fetch task fails or its result is null.
                return Tasks.e(false)
            }

            else -> {
                // Any `kind` other than 2 and 3 lands here, including the 0 and 1 that onPaidEvent
                // uses.
                val realtimeClient = first as ConfigRealtimeHttpClient
                val tokenTask = second as Task<InstallationTokenResult>
                // The token is checked before the installation ID, so when both fail only the
                // token error is reported.
                if (!tokenTask.o()) {
                    return Tasks.d<Any>(
                        FirebaseRemoteConfigClientException(
                            "Firebase Installations failed to get installation auth token for config update listener connection.",
                            tokenTask.j()
                        )
                    )
                }
                val idTask = third as Task<String>
                if (!idTask.o()) {
                    return Tasks.d<Any>(
                        FirebaseRemoteConfigClientException(
                            "Firebase Installations failed to get installation ID for config update listener connection.",
                            idTask.j()
                        )
                    )
                }
                val connection = try {
                    var url: URL? = null
                    try {
                        url = URL(realtimeClient.c(realtimeClient.m))
                    } catch (e: MalformedURLException) {
                        // a malformed URL leaves url null
                    }
                    val urlConnection = url!!.openConnection() as HttpURLConnection
                    val token = tokenTask.k().a()
                    realtimeClient.i(urlConnection, idTask.k(), token)
                    urlConnection
                } catch (e: IOException) {
                    return Tasks.d<Any>(
                        FirebaseRemoteConfigClientException("Failed to open HTTP stream connection", e)
                    )
                }
                return Tasks.e(connection)
            }
        }
    }

    /**
     * `obj` is ignored; the subscriber only gets the activated task's result. A null result means
     * no notification.
     */
    override fun onSuccess(obj: Any) {
        val activatedTask = second as Task<ConfigContainer>
        val subscriber = third as RolloutsStateSubscriber
        val rolloutsStateSubscriptionsHandler =
            first as RolloutsStateSubscriptionsHandler
        try {
            val configActivated = activatedTask.k()
            if (configActivated != null) {
                val rolloutsState: RolloutsState =
                    rolloutsStateSubscriptionsHandler.b.a(configActivated)
                // The subscriber runnable goes through execute() rather than running inline on
                // this callback's thread.
                rolloutsStateSubscriptionsHandler.c.execute(
                    SubscriberRunnable(
                        subscriber,
                        rolloutsState,
                        1
                    )
                )
            }
        } catch (e: FirebaseRemoteConfigException) {
            // subscribers are not notified on failure
        }
    }

    override fun onPaidEvent(adValue: AdValue) {
        when (kind) {
            // Kind 0 is an app-open ad; every other kind is treated as an interstitial. `second`
            // and `third` must be Strings.
            0 -> {
                val currencyCode = adValue.currencyCode
                val adInfo = (first as AppOpenAd).a().c
                // "admob" is used whenever the adapter-info chain yields null.
                Telemetry.logAdEvent(adValue.valueMicros,
                    currencyCode,
                    adInfo?.a?.w ?: "admob",
                    second as String,
                    third as String,
                    "AppOpenAd",
                    adValue.precisionType)
            }

            else -> {
                val currencyCode = adValue.currencyCode
                val adInfo = (first as InterstitialAd).a().c
                Telemetry.logAdEvent(adValue.valueMicros,
                    currencyCode,
                    adInfo?.a?.w ?: "admob",
                    second as String,
                    third as String,
                    "InterstitialAd",
                    adValue.precisionType)
            }
        }
    }
}
