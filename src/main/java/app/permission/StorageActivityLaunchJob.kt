package app.permission

import android.content.Intent
import app.storage.BaseActivity
import app.storage.hasStoragePermission
import app.action.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import se.ma.sm.App
import se.ma.sm.mvvm.auth.FStorageActivity

/** Opens [FStorageActivity], polls until storage access is granted or the scope is no longer active,
 * then starts the owner activity again and calls [onLaunched]. */
internal class StorageActivityLaunchJob(
    private val activity: BaseActivity,
    private val onLaunched: () -> Unit
) {
    suspend fun run(scope: CoroutineScope) {
        App.openingPermissionPage = true
        activity.startActivity(Intent(activity,FStorageActivity::class.java))
        // Polls about twice a second until access is granted or the scope stops being active.
        // Either break still relaunches the owner activity.
        while (true){
            if (!scope.isActive) break
            if (AppUtils.getApp().hasStoragePermission()) break
            // If the scope is cancelled during this delay, it throws instead, so the relaunch
            // below is skipped.
            delay(513L)
        }
        activity.startActivity(Intent(activity,activity::class.java))
        onLaunched()
    }
}
