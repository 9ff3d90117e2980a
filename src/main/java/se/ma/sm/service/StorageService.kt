package se.ma.sm.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.ads.FeatureFlags
import app.ads.NotificationChannelSetup
import app.ads.StorageNoticeTask

/**
 * The foreground service that keeps the storage notification up (started by IdleStartupHandler).
 */
class StorageService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // startForegroundService allows only a few seconds before startForeground, and the
        // notification needs its channel, which App's launchInit may not have created yet.
        NotificationChannelSetup.setUp(this)
        startForeground(NOTICE_ID, StorageNoticeTask(this).build())
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        FeatureFlags.syncStorage(this)
        return START_STICKY
    }

    companion object {
        const val NOTICE_ID = 1001
    }
}
