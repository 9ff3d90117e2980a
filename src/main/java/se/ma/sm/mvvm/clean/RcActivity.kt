/*
 * Hosts ScreenContentRouter kind 1 for the "cleanSize" extra, loads Action.back on every start,
 * and hands the system back press to SwitchLambda kind 1.
 */
package se.ma.sm.mvvm.clean

import app.action.Action
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import app.storage.BaseActivity
import app.storage.SwitchLambda
import app.clean.ui.ScreenContentRouter

class RcActivity : BaseActivity() {
    var cleanSize = 0L

    override fun onStart() {
        super.onStart()
        Action.back.load()
    }

    override fun setupContent() {
        cleanSize = intent.getLongExtra("cleanSize", 0L)
        setContent {
            ScreenContentRouter(this@RcActivity, 1).invoke(currentComposer, 0)
        }
        // Inside addCallback, this is the OnBackPressedCallback, so the callback itself is what
        // the SwitchLambda receives.
        onBackPressedDispatcher.addCallback(onBackPressed = { SwitchLambda(1, this@RcActivity)(this) })
    }
}
