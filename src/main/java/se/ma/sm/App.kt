/*
 * The application registers itself for activity callbacks, runs the startup work, fetches and
 * activates remote config, and schedules a repeating daemon timer. It then counts started minus
 * stopped activities to know whether any screen is visible.
 */
package se.ma.sm

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.action.DispatchRunnable
import app.ads.FeatureFlags
import app.ads.RemoteConfigFetcher
import app.ads.ScheduledTask
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.Timer

/** The application: starts the SDKs, settings and background work, and tracks the foreground. */
class App : Application(), Application.ActivityLifecycleCallbacks {

    /** Number of started activities. */
    var counter = 0

    override fun onCreate() {
        super.onCreate()
        app = this
        registerActivityLifecycleCallbacks(this)
        DispatchRunnable(0, this).run()
        FeatureFlags.launchInit(this)
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.fetchAndActivate().addOnCompleteListener(RemoteConfigFetcher(remoteConfig))
        // A daemon timer does not keep the process alive; ScheduledTask first runs after one
        // minute, then every minute.
        Timer(true).schedule(ScheduledTask(), 60_000L, 60_000L)
        FeatureFlags.launchTask(this)
        // Set once the startup calls have returned, though the work they launched may still be
        // running.
        isReady = true
    }

    override fun onActivityStarted(activity: Activity) {
        counter++
        isForeground = true
    }

    override fun onActivityStopped(activity: Activity) {
        // Example: A starts (1), B starts (2), A stops (1, still foreground), B stops (0,
        // background). A count is needed because the next activity starts before the previous one
        // stops.
        counter--
        isForeground = counter > 0
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        @JvmStatic
        lateinit var app: App

        @JvmField var isReady = false
        @JvmField var isForeground = false
        @JvmField var adLimitDisabled = false
        @JvmField var usageAccessPending = false
        @JvmField var storageAuthStarted = false
        @JvmField var openingPermissionPage = false
        @JvmField var fullScreenAdHandled = false
    }
}
