package app.ads

import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.storage.master.file.clearpro.R
import se.ma.sm.mvvm.loading.LauncherActivity

/**
 * Posts the clean notice on the noticeChannelId (high) channel and records when it was shown, which
 * the daily limits of DailyAdLimitTask and FeatureFlags.computeAdLimit read.
 */
class CleanNoticeTask(
    private val context: Context,
    private val adUnitId: String
) {

    fun run() {
        // A tap opens the launcher: handleTarget logs it as a notice tap, and MainActivity routes
        // "rb" to the clean screen. No junk size is known yet, so size is 0.
        val intent = Intent(context, LauncherActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("target", "notice")
            putExtra("index", "1")
            putExtra("size", 0L)
            putExtra("type", adUnitId)
            putExtra("uri", "rb")
        }
        val notification = NotificationCompat.Builder(context, FeatureFlags.noticeChannelId.value)
            .setSmallIcon(R.mipmap.logo)
            .setContentTitle(context.getString(R.string.cache_remove))
            .setContentText(context.getString(R.string.storage_clean))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(FeatureFlags.createActivityPendingIntent(context, intent))
            .build()
        NotificationManagerCompat.from(context).notify(NOTICE_ID, notification)
        val now = System.currentTimeMillis()
        AdPrefs.instance.cleanShow2 = now
        Ad.noticeShow = now
    }

    private companion object {
        const val NOTICE_ID = 1002
    }
}
