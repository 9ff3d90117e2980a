package app.ads

import android.app.ActivityManager
import android.content.Context
import android.preference.PreferenceManager
import com.appsflyer.internal.AFj1sSDK
import com.facebook.FacebookSdk
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AnalyticsUserIDStore
import com.facebook.appevents.AppEventCollection
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.AppEventStore
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.AppEventsLoggerImpl
import com.facebook.appevents.FlushReason
import com.facebook.appevents.aam.MetadataIndexer
import com.facebook.appevents.iap.InAppPurchaseActivityLifecycleTracker
import com.facebook.appevents.iap.InAppPurchaseEventManager
import com.facebook.appevents.iap.InAppPurchaseManager
import com.facebook.appevents.integrity.IntegrityManager
import com.facebook.appevents.internal.ActivityLifecycleTracker
import com.facebook.appevents.internal.SessionInfo
import com.facebook.appevents.internal.SourceApplicationInfo
import com.facebook.appevents.ml.ModelManager
import com.facebook.appevents.suggestedevents.SuggestedEventsManager
import com.facebook.internal.AttributionIdentifiers
import com.facebook.internal.FeatureManager
import com.facebook.internal.FetchedAppGateKeepersManager
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.instrument.anrreport.ANRDetector
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import org.json.JSONObject
import java.util.UUID

/**
 * One Runnable per background step, chosen by taskType; any value above 15 takes the ANR detector
 * branch.
 */
class AnalyticsTask(
    private val taskType: Int
) : Runnable {

    override fun run() {
        when (taskType) {
            // 0 : FeatureFlags
            0 -> FeatureFlags.launchTypedJob()

            // 1 : AppsFlyer AFj1sSDK
            1 -> AFj1sSDK.a()

            // 2 : AnalyticsUserIDStore
            2 -> AnalyticsUserIDStore.a()

            // 3 : persist the queued app events
            3 -> {
                // Each guarded step follows the same shape: it is skipped while the class is
                // flagged as crashing, and a throwable goes to handleThrowable instead of
                // propagating.
                if (!CrashShieldHandler.isObjectCrashing(AppEventQueue::class.java)) {
                    try {
                        // Events are persisted before the collection is replaced. Swapping first
                        // would drop the queued events, and skipping the swap would let them be
                        // stored again on the next run.
                        AppEventStore.persistEvents(AppEventQueue.c)
                        AppEventQueue.c = AppEventCollection()
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(AppEventQueue::class.java, th)
                    }
                } else {
                    Unit
                }
            }

            // 4 : timed flush of the app event queue
            4 -> {
                if (!CrashShieldHandler.isObjectCrashing(AppEventQueue::class.java)) {
                    try {
                        // This reset happens even when EXPLICIT_ONLY skips the flush below.
                        AppEventQueue.e = null
                        // Under EXPLICIT_ONLY, events leave only on an explicit flush, so the
                        // timer does nothing.
                        if (AppEventsLoggerImpl.getFlushBehavior() != AppEventsLogger.FlushBehavior.EXPLICIT_ONLY) {
                            AppEventQueue.flushAndWait(FlushReason.TIMER)
                        }
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(AppEventQueue::class.java, th)
                    }
                } else {
                    Unit
                }
            }

            // 5 : refresh the settings of every queued app id
            5 -> {
                // A set collapses pairs that share an app id, so each id is queried once even with
                // several access tokens.
                val appIds = HashSet<String>()

                var keySet: Set<AccessTokenAppIdPair>? = null
                if (!CrashShieldHandler.isObjectCrashing(AppEventQueue::class.java)) {
                    try {
                        keySet = AppEventQueue.c.keySet()
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(AppEventQueue::class.java, th)
                    }
                }

                for (key in keySet!!) {
                    appIds.add(key.d)
                }

                for (appId in appIds) {
                    FetchedAppSettingsManager.queryAppSettings(appId, true)
                }
            }

            // 6 : InAppPurchaseManager
            6 -> InAppPurchaseManager.d()

            // 7 : restore the stored SessionInfo
            7 -> {
                // Restores only when no session is held, so a live session is never replaced.
                if (ActivityLifecycleTracker.h == null) {
                    var sessionInfo: SessionInfo? = null
                    val sharedPreferences =
                        PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext())
                    val sessionStartTime = sharedPreferences.getLong(
                        "com.facebook.appevents.SessionInfo.sessionStartTime",
                        0
                    )
                    val sessionEndTime = sharedPreferences.getLong(
                        "com.facebook.appevents.SessionInfo.sessionEndTime",
                        0
                    )
                    val sessionIdStr = sharedPreferences.getString(
                        "com.facebook.appevents.SessionInfo.sessionId",
                        null
                    )
                    // A session is rebuilt only when the start time, end time and id are all
                    // stored; otherwise null is assigned below.
                    if (sessionStartTime != 0L && sessionEndTime != 0L && sessionIdStr != null) {
                        sessionInfo = SessionInfo(sessionStartTime, sessionEndTime)
                        sessionInfo.d = sharedPreferences.getInt(
                            "com.facebook.appevents.SessionInfo.interruptionCount",
                            0
                        )
                        var sourceApplicationInfo: SourceApplicationInfo? = null
                        val sourcePreferences =
                            PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext())
                        // Source info is read only when the package key exists; otherwise the
                        // session keeps a null source.
                        if (sourcePreferences.contains("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage")) {
                            val callingApplicationPackage = sourcePreferences.getString(
                                "com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage",
                                null
                            )
                            val openedByAppLink = sourcePreferences.getBoolean(
                                "com.facebook.appevents.SourceApplicationInfo.openedByApplink",
                                false
                            )
                            sourceApplicationInfo =
                                SourceApplicationInfo(callingApplicationPackage, openedByAppLink)
                        }
                        sessionInfo.f = sourceApplicationInfo
                        // This is set to the restore time, not read from preferences.
                        sessionInfo.e = System.currentTimeMillis()
                        // UUID.fromString throws IllegalArgumentException for a malformed stored
                        // id.
                        sessionInfo.c = UUID.fromString(sessionIdStr)
                    }
                    ActivityLifecycleTracker.h = sessionInfo
                }
            }

            // 8 : nothing to do
            8 -> {}

            // 9 : MetadataIndexer
            9 -> {
                if (!CrashShieldHandler.isObjectCrashing(MetadataIndexer::class.java)) {
                    try {
                        val attributionIdentifiers =
                            AttributionIdentifiers.Companion.getAttributionIdentifiers(FacebookSdk.getApplicationContext())
                        // A null identifiers result is handled the same as a false flag.
                        if (attributionIdentifiers == null || !attributionIdentifiers.e) {
                            MetadataIndexer.a.a()
                            MetadataIndexer.b = true
                        } else {
                            Unit
                        }
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(MetadataIndexer::class.java, th)
                    }
                } else {
                    Unit
                }
            }

            // 10 : in-app purchases, falling back to the purchase history
            10 -> {
                val context = FacebookSdk.getApplicationContext()
                var purchases: ArrayList<String>? = InAppPurchaseEventManager.f(
                    context,
                    InAppPurchaseActivityLifecycleTracker.h
                )
                // The purchase history is consulted only when the current purchase list is empty.
                if (purchases.isEmpty()) {
                    val inAppBillingObj = InAppPurchaseActivityLifecycleTracker.h
                    var history: ArrayList<String>? = null
                    if (!CrashShieldHandler.isObjectCrashing(InAppPurchaseEventManager::class.java)) {
                        try {
                            val emptyHistory = ArrayList<String>()
                            // The history is empty when there is no billing object or when the
                            // service class lacks getPurchaseHistory.
                            history = if (inAppBillingObj != null) {
                                val manager = InAppPurchaseEventManager.a
                                val billingServiceClass = manager.b(
                                    context,
                                    "com.android.vending.billing.IInAppBillingService"
                                )
                                if (billingServiceClass != null &&
                                    manager.c(billingServiceClass, "getPurchaseHistory") != null
                                ) {
                                    manager.a(manager.d(context, inAppBillingObj))
                                } else {
                                    emptyHistory
                                }
                            } else {
                                emptyHistory
                            }
                        } catch (th: Throwable) {
                            CrashShieldHandler.handleThrowable(InAppPurchaseEventManager::class.java, th)
                        }
                    }
                    // If the class is flagged or the lookup throws, history stays null and null is
                    // passed on.
                    purchases = history
                }
                InAppPurchaseActivityLifecycleTracker.a(
                    InAppPurchaseActivityLifecycleTracker.a,
                    context,
                    purchases, false
                )
            }

            // 11 : in-app purchases and subscriptions
            11 -> {
                val context = FacebookSdk.getApplicationContext()
                val purchases = InAppPurchaseEventManager.f(
                    context,
                    InAppPurchaseActivityLifecycleTracker.h
                )
                // Purchases are logged before subscriptions are fetched, so a failing subscription
                // lookup does not lose them. The last argument is true only for the list fetched
                // with "subs".
                InAppPurchaseActivityLifecycleTracker.a(
                    InAppPurchaseActivityLifecycleTracker.a,
                    context,
                    purchases, false
                )
                val inAppBillingObj = InAppPurchaseActivityLifecycleTracker.h
                var subscriptions: ArrayList<String>? = null
                if (!CrashShieldHandler.isObjectCrashing(InAppPurchaseEventManager::class.java)) {
                    try {
                        val manager = InAppPurchaseEventManager.a
                        subscriptions = manager.a(manager.e(context, inAppBillingObj, "subs"))
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(InAppPurchaseEventManager::class.java, th)
                    }
                }
                InAppPurchaseActivityLifecycleTracker.a(
                    InAppPurchaseActivityLifecycleTracker.a,
                    context,
                    subscriptions, true
                )
            }

            // 12 : ModelManager
            12 -> {
                if (!CrashShieldHandler.isObjectCrashing(ModelManager::class.java)) {
                    try {
                        // "models" holds the cached model JSON, and "model_request_timestamp"
                        // holds the last request time in ms.
                        val sharedPreferences = FacebookSdk.getApplicationContext().getSharedPreferences(
                            "com.facebook.internal.MODEL_STORE",
                            Context.MODE_PRIVATE
                        )
                        val modelInfoStr = sharedPreferences.getString(
                            "models",
                            null
                        )
                        // A missing or empty string yields an empty JSONObject, which forces a
                        // fresh request below.
                        val modelInfos =
                            if (modelInfoStr.isNullOrEmpty()) JSONObject() else JSONObject(
                                modelInfoStr
                            )
                        val lastTimestamp = sharedPreferences.getLong(
                            "model_request_timestamp",
                            0
                        )
                        val isModRequestEnabled =
                            FeatureManager.isEnabled(FeatureManager.Feature.ModelRequest)
                        val modelManager = ModelManager.a
                        // stored models are reused when requested less than three days ago
                        var isTimestampValid = false
                        // The cache is reused only with the feature enabled, a non-empty cache and
                        // a nonzero timestamp; 259,200,000 ms = 3 × 86,400,000 ms.
                        if (isModRequestEnabled && modelInfos.length() != 0 &&
                            !CrashShieldHandler.isObjectCrashing(modelManager) && lastTimestamp != 0L
                        ) {
                            try {
                                isTimestampValid =
                                    System.currentTimeMillis() - lastTimestamp < 259_200_000L
                            } catch (th: Throwable) {
                                CrashShieldHandler.handleThrowable(modelManager, th)
                            }
                        }
                        if (!isTimestampValid) {
                            // A null result returns without touching preferences, so the old
                            // timestamp stands and the next run requests again.
                            val updatedObject = modelManager.c() ?: return
                            // The models and the timestamp are written in one edit, so the
                            // timestamp always matches the stored JSON.
                            sharedPreferences.edit()
                                .putString("models", updatedObject.toString())
                                .putLong(
                                    "model_request_timestamp",
                                    System.currentTimeMillis()
                                )
                                .apply()
                            modelManager.a(updatedObject)
                        } else {
                            modelManager.a(modelInfos)
                        }
                        // Runs after either branch, once the models have been handed over.
                        modelManager.b()
                    } catch (e: Exception) {
                        // failures while loading the models are ignored
                    } catch (th: Throwable) {
                        // Only throwables that are not Exceptions reach here; the earlier catch
                        // takes every Exception.
                        CrashShieldHandler.handleThrowable(ModelManager::class.java, th)
                    }
                } else {
                    Unit
                }
            }

            // 13 : SuggestedEventsManager
            13 -> {
                // This step is gated on ModelManager's crash flag, and its failures are reported
                // against ModelManager.
                if (!CrashShieldHandler.isObjectCrashing(ModelManager::class.java)) {
                    try {
                        SuggestedEventsManager.a()
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(ModelManager::class.java, th)
                    }
                } else {
                    Unit
                }
            }

            // 14 : IntegrityManager
            14 -> {
                if (!CrashShieldHandler.isObjectCrashing(ModelManager::class.java)) {
                    try {
                        // The inner guard means a flag on either ModelManager or IntegrityManager
                        // skips this step.
                        if (!CrashShieldHandler.isObjectCrashing(IntegrityManager::class.java)) {
                            try {
                                // Set before the gatekeeper lookup, so it stays true even if that
                                // lookup throws.
                                IntegrityManager.b = true
                                IntegrityManager.c =
                                    FetchedAppGateKeepersManager.getGateKeeperForKey(
                                        "FBSDKFeatureIntegritySample",
                                        FacebookSdk.getApplicationId(),
                                        false
                                    )
                            } catch (th: Throwable) {
                                CrashShieldHandler.handleThrowable(IntegrityManager::class.java, th)
                            }
                        } else {
                            Unit
                        }
                    } catch (th2: Throwable) {
                        CrashShieldHandler.handleThrowable(ModelManager::class.java, th2)
                    }
                } else {
                    Unit
                }
            }

            // 15 : SuggestedEventsManager
            15 -> {
                if (!CrashShieldHandler.isObjectCrashing(SuggestedEventsManager::class.java)) {
                    try {
                        // The flag is set before the call, so a call that throws is not retried on
                        // later runs.
                        if (!SuggestedEventsManager.b.get()) {
                            SuggestedEventsManager.b.set(true)
                            SuggestedEventsManager.a.b()
                        }
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(SuggestedEventsManager::class.java, th)
                    }
                } else {
                    Unit
                }
            }

            // 16 : ANRDetector
            else -> {
                if (!CrashShieldHandler.isObjectCrashing(ANRDetector::class.java)) {
                    try {
                        // An Exception, including a failed cast of the system service, is dropped
                        // silently; other throwables go to handleThrowable.
                        ANRDetector.a(
                            FacebookSdk.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                        )
                    } catch (exb: Exception) {
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(ANRDetector::class.java, th)
                    }
                } else {
                    Unit
                }
            }
        }
    }
}
