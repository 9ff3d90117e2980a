package app.ads

import android.app.Notification
import android.content.Intent
import android.os.Environment
import android.os.StatFs
import androidx.core.app.NotificationCompat
import app.storage.formatFileSize
import com.storage.master.file.clearpro.R
import se.ma.sm.mvvm.loading.LauncherActivity
import se.ma.sm.service.StorageService

/**
 * Builds the ongoing notification of StorageService (used / total external storage, on the
 * serviceChannelId channel) and puts it up again with the current figures.
 */
class StorageNoticeTask(private val service: StorageService) {

    fun run() {
        service.startForeground(StorageService.NOTICE_ID, build())
    }

    fun build(): Notification {
        val stat = StatFs(Environment.getExternalStorageDirectory().path)
        val total = stat.totalBytes
        val used = total - stat.availableBytes
        // A tap opens the launcher, whose handleTarget logs it as a service tap.
        val intent = Intent(service, LauncherActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("target", "service")
            putExtra("index", "1")
        }
        return NotificationCompat.Builder(service, FeatureFlags.serviceChannelId.value)
            .setSmallIcon(R.mipmap.logo)
            .setContentTitle(service.getString(R.string.device_storage))
            .setContentText(formatFileSize(2, used) + " / " + formatFileSize(2, total))
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setContentIntent(FeatureFlags.createActivityPendingIntent(service, intent))
            .build()
    }
}
