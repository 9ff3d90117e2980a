/*
 * Waits 204 ms, then loads Action.enter and records a session and scene through Telemetry, but
 * only if the activity is still resumed.
 */
package app.drawer

import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import app.action.Action
import app.ads.Telemetry
import kotlinx.coroutines.delay
import se.ma.sm.mvvm.main.MainActivity

class DelayedStartupTask(private val activity: MainActivity) {
    suspend fun run() {
        delay(204L)
        // If the user left during the wait, nothing runs.
        if (activity.lifecycle.currentState == Lifecycle.State.RESUMED) {
            Action.enter.load()
            Telemetry.trackSession(2)
            Telemetry.logScene(
                "smqoc1" to bundleOf()
            )
        }
    }
}
