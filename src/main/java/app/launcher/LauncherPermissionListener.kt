package app.launcher

import app.action.Action
import app.ads.CallbackHolder

import se.ma.sm.mvvm.loading.LauncherActivity

class LauncherPermissionListener(
    val activity: LauncherActivity,
    val type: Int
) : Function1<Any, Unit> {
    /**
     * Type 0 receives the policy answer: acceptance continues with a type 1 listener, refusal
     * calls onDeclined. Type 1 sets both CallbackHolder actions.
     */
    override fun invoke(p0: Any) {
        when (type) {
            0 -> {
                val isPolicy = p0 as Boolean
                val a = activity
                if (isPolicy) {
                    Action.open.show(a, "1", LauncherPermissionListener(a, 1))
                } else {
                    LauncherActivity.onDeclined(a)
                }
            }
            else -> {
                val ch = p0 as CallbackHolder
                ch.primaryAction = LauncherAction(activity, 0)
                ch.secondaryAction = LauncherAction(activity, 1)
            }
        }
    }
}
