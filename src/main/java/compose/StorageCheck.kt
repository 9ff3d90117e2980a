package compose

import android.app.Activity
import app.storage.hasStoragePermission
import kotlinx.coroutines.delay

/**
 * Ends the all-files-access guide overlay: finishes [activity] once storage access is granted, or
 * after 30 s at the latest, so the overlay never stays above the settings screen.
 */
suspend fun StorageCheck(activity: Activity) {
    val deadline = System.currentTimeMillis() + 30_000L
    while (!activity.hasStoragePermission() && System.currentTimeMillis() < deadline) {
        delay(500L)
    }
    activity.finish()
}
