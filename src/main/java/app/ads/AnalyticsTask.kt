/*
 * Runs one SDK start-up job, chosen by the integer given at construction, on whatever thread
 * executes it. Most branches follow one pattern. If the crash shield already reports a class as
 * crashing, the branch does nothing. Otherwise it calls the SDK and hands any Throwable to the
 * shield together with that class.
 */
package app.ads

import android.app.ActivityManager
import android.content.Context
import com.appsflyer.internal.AFj1sSDK
import com.facebook.FacebookSdk
import com.facebook.appevents.aam.MetadataIndexer
import com.facebook.appevents.iap.InAppPurchaseManager
import com.facebook.appevents.integrity.IntegrityManager
import com.facebook.appevents.ml.ModelManager
import com.facebook.appevents.suggestedevents.SuggestedEventsManager
import com.facebook.internal.AttributionIdentifiers
import com.facebook.internal.instrument.anrreport.ANRDetector
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

class AnalyticsTask(
    private val taskType: Int
) : Runnable {

    override fun run() {
        // Values not listed here fall to the ANR check in the else branch. These include 2 to 5,
        // 7, 10 to 12, 16 and above, and negatives.
        when (taskType) {
            // 0 : FeatureFlags
            0 -> FeatureFlags.launchTypedJob()

            // 1 : AppsFlyer AFj1sSDK
            1 -> AFj1sSDK.a()

            // 6 : InAppPurchaseManager
            6 -> InAppPurchaseManager.startTracking()

            // 8 : nothing to do
            8 -> {}

            // 9 : MetadataIndexer
            9 -> {
                if (!CrashShieldHandler.isObjectCrashing(MetadataIndexer::class.java)) {
                    try {
                        val attributionIdentifiers =
                            AttributionIdentifiers.Companion.getAttributionIdentifiers(FacebookSdk.getApplicationContext())
                        // Metadata indexing is enabled when no identifiers are available or when
                        // tracking is not limited. With limited tracking the branch does nothing.
                        if (attributionIdentifiers == null || !attributionIdentifiers.isTrackingLimited) {
                            MetadataIndexer.enable()
                        } else {
                            Unit
                        }
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(th, MetadataIndexer::class.java)
                    }
                } else {
                    Unit
                }
            }

            // 13 : SuggestedEventsManager
            13 -> {
                // This branch checks and reports under ModelManager although it calls
                // SuggestedEventsManager. It therefore shares its crash state with case 14, not
                // with case 15.
                if (!CrashShieldHandler.isObjectCrashing(ModelManager::class.java)) {
                    try {
                        SuggestedEventsManager.enable()
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(th, ModelManager::class.java)
                    }
                } else {
                    Unit
                }
            }

            // 14 : IntegrityManager
            14 -> {
                // Two guards nest here. The inner catch reports SDK failures under
                // IntegrityManager, so the outer catch sees only what escapes the inner guard
                // itself.
                if (!CrashShieldHandler.isObjectCrashing(ModelManager::class.java)) {
                    try {
                        if (!CrashShieldHandler.isObjectCrashing(IntegrityManager::class.java)) {
                            try {
                                // enable() sets the flag before the gatekeeper lookup, so it stays
                                // true even if that lookup throws.
                                IntegrityManager.enable()
                            } catch (th: Throwable) {
                                CrashShieldHandler.handleThrowable(th, IntegrityManager::class.java)
                            }
                        } else {
                            Unit
                        }
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(th, ModelManager::class.java)
                    }
                } else {
                    Unit
                }
            }

            // 15 : SuggestedEventsManager
            15 -> {
                if (!CrashShieldHandler.isObjectCrashing(SuggestedEventsManager::class.java)) {
                    try {
                        // enable() sets the flag before it initializes, so a failing start is
                        // not retried on later runs.
                        SuggestedEventsManager.enable()
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(th, SuggestedEventsManager::class.java)
                    }
                } else {
                    Unit
                }
            }

            // 16 : ANRDetector
            else -> {
                if (!CrashShieldHandler.isObjectCrashing(ANRDetector::class.java)) {
                    try {
                        // The first catch drops any Exception silently, including a failed cast of
                        // the system service. Only non-Exception Throwables, such as Errors, reach
                        // the crash shield.
                        ANRDetector.checkProcessError(
                            FacebookSdk.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                        )
                    } catch (_: Exception) {
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(th, ANRDetector::class.java)
                    }
                } else {
                    Unit
                }
            }
        }
    }
}
