/*
 * Callback whose role is chosen by type. Type 0 takes a Boolean answer and, if it is accepted,
 * shows the open action with a type-1 listener, or reports the decline. Any other type receives a
 * CallbackHolder and sets its close and show actions.
 */
package app.launcher

import app.action.Action
import app.ads.CallbackHolder

import se.ma.sm.mvvm.loading.LauncherActivity

class LauncherPermissionListener(
    val activity: LauncherActivity,
    val type: Int
) : Function1<Any, Unit> {
    override fun invoke(answer: Any) {
        when (type) {
            0 -> {
                val accepted = answer as Boolean
                if (accepted) {
                    // The new type-1 listener later receives the holder, so the answer types of
                    // the two stages must match.
                    Action.open.show(activity, "1", LauncherPermissionListener(activity, 1))
                } else {
                    LauncherActivity.onDeclined(activity)
                }
            }
            else -> {
                val holder = answer as CallbackHolder
                holder.onClosed = LauncherAction(activity, 0)
                holder.onShown = LauncherAction(activity, 1)
            }
        }
    }
}
