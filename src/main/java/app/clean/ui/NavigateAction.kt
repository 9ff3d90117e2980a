/*
 * Performs one of two screen exits, chosen by which constructor built the object. One opens
 * RcActivity with the clean size; the other returns to MainActivity, but only after the scan is
 * over. Each exit that runs finishes the current screen by casting context to Activity, so context
 * must be an Activity.
 */
package app.clean.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import app.ads.Telemetry
import se.ma.sm.mvvm.clean.RcActivity
import se.ma.sm.mvvm.main.MainActivity

internal class NavigateAction private constructor(
    private val kind: Int,
    private val request: JunkGroup,
    private val context: Context,
) : () -> Unit {

    /** Returns to [MainActivity] once the scan is over. */
    constructor(request: JunkGroup, context: Context) : this(1, request, context)

    /** Opens [RcActivity] with the clean size. */
    constructor(context: Context, request: JunkGroup) : this(0, request, context)

    override fun invoke() {
        when (kind) {
            // kind 0 comes only from the (context, request) constructor; any other value takes the
            // MainActivity branch.
            0 -> {
                val intent = Intent(context, RcActivity::class.java)
                intent.putExtra("cleanSize", request.cleanSize)
                context.startActivity(intent)
                (context as Activity).finish()
            }
            else -> {
                // While the scan is still running this branch does nothing: no activity starts,
                // nothing is logged and the activity is not finished.
                if (request.scanOver) {
                    val intent = Intent(context, MainActivity::class.java)
                    intent.putExtra("ooh", "5")
                    intent.putExtra("ova", "1")
                    context.startActivity(intent)
                    Telemetry.logScene("smqoc3" to bundleOf("smae" to "1", "smba" to "1"))
                    (context as Activity).finish()
                }
            }
        }
    }
}
