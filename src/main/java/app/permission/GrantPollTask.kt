/*
 * Polls without limit on the caller's coroutine, ending once the check passes or when cancelled at
 * a delay.
 */
package app.permission

import android.content.Intent
import app.action.AppUtils
import app.storage.BaseActivity
import app.storage.hasUsageStatsPermission
import kotlinx.coroutines.delay
import se.ma.sm.App

/**轮询检测授权状态，授权后重新启动当前页面*/
public suspend fun grantPollTask(activity: BaseActivity){
    delay(100)
    while (true) {
        if (AppUtils.getApp().hasUsageStatsPermission()) {
            // The intent targets the activity's own class, starting a new instance of the same
            // screen.
            activity.startActivity(
                activity.let {
                    Intent(
                        it,
                        it.javaClass
                    )
                })
            break
        }
        delay(60)
    }
}
