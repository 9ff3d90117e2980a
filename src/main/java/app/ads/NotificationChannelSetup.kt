/*
 * Creates the app's notification channels on Android 8.0 and later, where channels exist. These
 * are a quiet low-importance service channel, a high-importance notice channel with a badge, and a
 * high-importance channel keyed by the app name. Each one is created only when its id is not yet
 * registered, so repeated calls leave existing channels untouched.
 */
package app.ads

import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.appsflyer.internal.m
import com.storage.master.file.clearpro.R

object NotificationChannelSetup {

    fun setUp(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = NotificationManagerCompat.from(context)
            val appName = context.getString(R.string.app_name)
            // Because an existing channel is skipped, edits to the settings below apply only on
            // devices where the channel does not exist yet.
            if (notificationManager.getNotificationChannel(
                    FeatureFlags.serviceChannelId.value
                ) == null
            ) {
                m.p()
                val channel =
                    NotificationHelper.createLowChannel(
                        FeatureFlags.serviceChannelId.value,
                        appName
                    )
                channel.description = appName
                NotificationHelper.clearSound(channel)
                NotificationHelper.disableLights(channel)
                NotificationHelper.disableVibration(channel)
                notificationManager.createNotificationChannel(channel)
            }
            if (notificationManager.getNotificationChannel(FeatureFlags.noticeChannelId.value) == null) {
                m.p()
                val channel =
                    NotificationHelper.createHighChannel(
                        FeatureFlags.noticeChannelId.value,
                        appName
                    )
                NotificationHelper.enableBadge(channel)
                channel.description = appName
                notificationManager.createNotificationChannel(channel)
            }
            // The app name serves as both id and name, so a changed app_name string creates a
            // second channel and leaves the old one in place.
            if (notificationManager.getNotificationChannel(appName) == null) {
                m.p()
                val channel =
                    NotificationHelper.createHighChannel(appName, appName)
                channel.description = appName
                notificationManager.createNotificationChannel(channel)
            }
        }
    }
}
