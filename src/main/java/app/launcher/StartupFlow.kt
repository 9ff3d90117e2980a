/*
 * Flags storage authorization as started and opens FStorageActivity. It then polls until the app
 * has storage permission before reopening LauncherActivity and calling onFinish.
 */
package app.launcher

import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import se.ma.sm.App
import se.ma.sm.mvvm.auth.FStorageActivity
import se.ma.sm.mvvm.loading.LauncherActivity
import app.storage.hasStoragePermission
import app.action.AppUtils

suspend fun CoroutineScope.startupFlow(activity: LauncherActivity, onFinish: () -> Unit) {
    App.storageAuthStarted = true
    activity.startActivity(Intent(activity, FStorageActivity::class.java))
    // Polls every 513 ms until storage access is granted or the scope stops.
    while (isActive) {
        if (AppUtils.getApp().hasStoragePermission()) {
            break
        }
        delay(513L)
    }
    // Reached once permission is seen or when the loop stops because the scope went inactive.
    activity.startActivity(Intent(activity, LauncherActivity::class.java))
    onFinish()
}
