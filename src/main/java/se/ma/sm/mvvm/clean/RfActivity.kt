/*
 * Hosts ScreenContentRouter kind 2 and logs scene smqoc21 with smae "1" when the "cleanSize" extra
 * is positive and "2" otherwise.
 */
package se.ma.sm.mvvm.clean

import app.action.Action
import app.ads.Telemetry
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.core.os.bundleOf
import app.storage.BaseActivity
import app.clean.ui.ScreenContentRouter

class RfActivity : BaseActivity() {
    var cleanSize = 0L

    override fun setupContent() {
        cleanSize = intent.getLongExtra("cleanSize", 0L)
        // Action.finish is shown with scene "3" before the content is set, and only for a positive
        // cleanSize; its trailing lambda is empty.
        if (cleanSize > 0L) Action.finish.show(this, "3") {}
        setContent {
            ScreenContentRouter(this@RfActivity, 2).invoke(currentComposer, 0)
        }
        Telemetry.logScene("smqoc21" to bundleOf("smae" to if (cleanSize > 0L) "1" else "2"))
    }
}
