/*
 * Sets up ScreenContentRouter kind 3 and decides whether to ask for notification permission. When
 * no request is needed it sets ready at once; otherwise the result goes to MultiCallback kind 0.
 * The "target" extras are logged on creation and again on each new intent. goToMain opens
 * MainActivity, carrying the launcher's extras, and finishes the launcher, but only once
 * App.isReady is true. onDeclined takes the same path.
 */
package se.ma.sm.mvvm.loading

import app.ads.AppConfig
import app.ads.FeatureFlags
import app.ads.Telemetry
import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableStateOf
import androidx.core.os.bundleOf
import kotlinx.coroutines.launch
import app.launcher.MultiCallback
import se.ma.sm.App
import se.ma.sm.mvvm.main.MainActivity
import app.storage.BaseActivity
import app.clean.ui.MultiActionLambda
import app.clean.ui.ScreenContentRouter

class LauncherActivity : BaseActivity() {
    val storageChecked = mutableStateOf(false)
    val ready = mutableStateOf(false)
    /**
     * Registering in a property initializer happens before the activity reaches STARTED, and
     * registerForActivityResult requires that.
     */
    val requestPermission = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        MultiCallback(0, this)::onActivityResult
    )

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleTarget(intent.extras ?: Bundle())
    }

    override fun onResume() {
        super.onResume()
        Telemetry.scope.launch { Telemetry.trackSession(2) }
    }

    override fun onStart() {
        super.onStart()
        // The scene reports the flag as it stands at this start. Setting it to "2" afterwards
        // means every later start in the same process reports "2".
        Telemetry.logScene("smqob4" to bundleOf("smae" to AppConfig.flagValue))
        AppConfig.flagValue = "2"
    }

    override fun setupContent() {
        setContent { ScreenContentRouter(this@LauncherActivity, 3).invoke(currentComposer, 0) }
        onBackPressedDispatcher.addCallback(onBackPressed = { MultiActionLambda(2)(this) })
        // POST_NOTIFICATIONS is a runtime permission only from API 33. Below that, or when
        // notifications are already on, or when showNotice is false, no request is made and ready
        // is set right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!FeatureFlags.areNotificationsEnabled()) {
                if (AppConfig.showNotice) {
                    requestPermission.launch(POST_NOTIFICATIONS)
                    Telemetry.logScene("smqoa17" to bundleOf())
                } else {
                    ready.value = true
                }
            } else {
                ready.value = true
            }
        } else {
            ready.value = true
        }
        handleTarget(intent.extras ?: Bundle())
    }

    companion object {
        @JvmStatic
        fun goToMain(activity: LauncherActivity) {
            // When App.isReady is false this does nothing, and the launcher stays open.
            if (App.isReady) {
                val intent = Intent(activity, MainActivity::class.java)
                // The extras are forwarded so MainActivity's handleIntent can read its "ooh" and
                // "uri" keys.
                intent.putExtras(activity.intent.extras ?: Bundle())
                activity.startActivity(intent)
                activity.finish()
            }
        }

        /** The loader's error or decline exit: the app goes on to main all the same. */
        @JvmStatic
        fun onDeclined(activity: LauncherActivity) = goToMain(activity)

        /**
         * Only the "service" and "notice" targets are logged; any other target, or none, is
         * ignored. For example, target "notice" with size 2048 and no index or type logs smae "1",
         * smba "m" and smcn "1".
         */
        fun handleTarget(bundle: Bundle) {
            when (bundle.getString("target")) {
                "service" -> Telemetry.logScene(
                    "smqeor2" to bundleOf(
                        "smae" to bundle.getString(
                            "index",
                            "4"
                        )
                    )
                )

                "notice" -> Telemetry.logScene(
                    "smqeor4" to bundleOf(
                        "smae" to bundle.getString("index", "1"),
                        "smba" to if (bundle.getLong("size", 0L) > 0L) "m" else "n",
                        "smcn" to bundle.getString("type", "1")
                    )
                )
            }
        }
    }
}
