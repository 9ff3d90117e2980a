/*
 * Closes the current screen according to kind, and for kind 0 it first opens MainActivity with two
 * string extras and logs a telemetry scene.
 */
package app.clean.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.core.os.bundleOf
import app.ads.Telemetry
import se.ma.sm.mvvm.main.MainActivity

/**
 * Closes the hosting screen according to kind. The context must be an Activity, and for
 * values outside 0 to 3 a ComponentActivity, or the cast throws ClassCastException.
 */
class FinishActivityAction(
    @JvmField val context: Context,
    @JvmField val kind: Int
) : () -> Unit {
    override fun invoke() {
        // Only kind 0 opens another screen. Kinds 1, 2 and 3 each just call finish, and every
        // other value, negatives included, goes through the back dispatcher.
        if (kind == 0) {
            val intent =
                Intent(context, MainActivity::class.java).apply {
                    putExtra("ooh", "5")
                    putExtra("ova", "2")
                }
            context.startActivity(intent)
            // The scene is logged after the launch and before finish, under one key with a bundle
            // of two string pairs.
            Telemetry.logScene(
                Pair(
                    "smqoc3",
                    bundleOf(
                        Pair("smae", "1"),
                        Pair("smba", "2")
                    )
                )
            )
            (context as Activity).finish()
        } else if (kind == 1) {
            (context as Activity).finish()
        } else if (kind == 2) {
            (context as Activity).finish()
        } else if (kind == 3) {
            (context as Activity).finish()
        } else {
            (context as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        }
    }
}
