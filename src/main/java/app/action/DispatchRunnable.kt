/*
 * Runs one action picked by id on the given instance. The instance must have the type its id
 * expects or the cast throws, and unlisted ids do nothing.
 */
package app.action

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.appsflyer.AFLogger
import com.google.android.gms.ads.internal.client.zzet
import se.ma.sm.App

class DispatchRunnable(val id: Int, val instance: Any) : Runnable {
    override fun run() {
        when (id) {
            0 -> zzet.c().e(instance as App)
            // Shows the soft keyboard for the view.
            4 -> {
                instance as View
                (instance.context.getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager).showSoftInput(
                    instance, 0
                )
            }

            7 -> AFLogger.b(instance as (Any?) -> Unit)
        }
    }
}

