/*
 * Hosts ScreenContentRouter kind 4 and sends the back press to SwitchLambda kind 3. Every intent
 * goes through handleIntent, both the one it starts with and any delivered by onNewIntent. A
 * non-empty "ooh" extra shows the Action.back ad with a MainSheetAction kind 0 wrapping that
 * intent. A "uri" of "rb" opens RbActivity with the same extras, so a "size" extra carries over.
 */
package se.ma.sm.mvvm.main

import app.action.Action
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.lifecycleScope
import app.drawer.DelayedStartupTask
import app.drawer.MainSheetAction
import kotlinx.coroutines.launch
import se.ma.sm.mvvm.clean.RbActivity
import app.storage.BaseActivity
import app.storage.SwitchLambda
import app.clean.ui.ScreenContentRouter

class MainActivity : BaseActivity() {
    var size = 0L
    /** When the exit toast was last shown; SwitchLambda kind 3 reads and sets it. */
    var lastBackPressTime = 0L

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /** The back ad (with the rate screen from "ova") for "ooh", then the "uri" routing. */
    fun handleIntent(intent: Intent) {
        // A missing extra becomes empty, and then no ad is shown.
        val adSceneId = intent.getStringExtra("ooh") ?: ""
        if (adSceneId.isNotEmpty()) Action.back.show(this, adSceneId, MainSheetAction(0, intent, this))
        route(intent.extras ?: Bundle())
    }

    override fun onResume() {
        super.onResume()
        // This is launched on every resume, so the task runs again after each return to the
        // foreground.
        lifecycleScope.launch { DelayedStartupTask(this@MainActivity).run() }
    }

    override fun setupContent() {
        setContent { ScreenContentRouter(this@MainActivity, 4).invoke(currentComposer, 0) }
        onBackPressedDispatcher.addCallback(onBackPressed = { SwitchLambda(3, this@MainActivity)(this) })
        handleIntent(intent)
    }

    fun route(bundle: Bundle) {
        // A missing uri defaults to empty and, like any value other than "rb", opens nothing.
        when (bundle.getString("uri", "")) {
            "rb" -> { val intent = Intent(this, RbActivity::class.java); intent.putExtras(bundle); startActivity(intent) }
        }
    }
}
