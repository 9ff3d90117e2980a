/*
 * Runs one of two branches when invoked. With openClean set, it starts RbActivity and loads
 * Action.scan and Action.back. Otherwise it shows Action.enter and logs a scene.
 */
package app.drawer

import android.content.Intent
import androidx.core.os.bundleOf
import app.action.Action
import app.action.AppUtils
import app.ads.Telemetry
import app.storage.SwitchLambda
import app.storage.hasUsageStatsPermission
import se.ma.sm.mvvm.clean.RbActivity
import se.ma.sm.mvvm.main.MainActivity

class MainNavigationAction(
    private val activity: MainActivity,
    private val openClean: Boolean,
) : () -> Unit {
    override fun invoke() {
        if (openClean) {
            activity.startActivity(Intent(activity, RbActivity::class.java))
            Action.scan.load()
            Action.back.load()
        } else {
            // SwitchLambda receives a second instance of this action with openClean true, which
            // leads to the RbActivity branch.
            val onEnter = MainNavigationAction(activity, true)
            Action.enter.show(activity, "4") { SwitchLambda(0, onEnter)(this) }
            // "smba" is "2" when usage-stats permission is missing and "1" when it is granted.
            Telemetry.logScene(
                "smqoc2" to bundleOf(
                    "smae" to "1",
                    "smba" to if (!AppUtils.getApp()
                            .hasUsageStatsPermission()) "2" else "1"
                )
            )
        }
    }
}
