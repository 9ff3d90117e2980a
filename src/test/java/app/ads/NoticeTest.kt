/*
 * Drives the notice and ad-limit logic with every limit met by default, then changes one input at
 * a time. The app start is followed through to StorageService's ongoing notification, the
 * notification channels and the clean notice posted by the timer. The idle handler is checked
 * against the foreground flag, and computeAdLimit against each device condition. The daily notice
 * job is run with chosen last-shown times and counts. AdPrefs.instance and the flags on App and Ad
 * are shared by all tests, so each test sets whatever it reads.
 */
package app.ads

import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Intent
import android.os.Environment
import android.os.PowerManager
import android.os.SystemClock
import com.storage.master.file.clearpro.R
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import se.ma.sm.App
import se.ma.sm.mvvm.loading.LauncherActivity
import se.ma.sm.service.StorageService
import testutil.waitUntil

@RunWith(RobolectricTestRunner::class)
class NoticeTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The shadow of this manager keeps posted notifications by id, which the tests read back.
     */
    private val nm = app.getSystemService(NotificationManager::class.java)!!
    private val minute = 60_000L

    /** All limits met: installed a day ago, nothing shown yet (prefs and flags outlive a test). */
    @Before
    fun limitsMet() {
        App.isForeground = false
        App.adLimitDisabled = false
        Ad.noticeShow = 0L
        AdPrefs.instance.apply {
            cleanInstall = 30L; commonSpace = 30L; cleanSpace = 60L
            cleanShow2 = 0L; cleanTotal2 = 0; cleanMax2 = 3
        }
        // A day since install puts every install-age limit behind.
        installedAgo(24 * 60 * minute)
    }

    private fun installedAgo(ms: Long) {
        // Robolectric's package info is mutable, so moving firstInstallTime back is how the tests
        // age the install.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).firstInstallTime =
            System.currentTimeMillis() - ms
    }

    private fun savedExtras(notificationId: Int): Pair<Intent, Map<String, Any?>> {
        // contentIntent is a PendingIntent; its shadow keeps the Intent it was made from, so the
        // extras can be compared as a plain map.
        val intent = shadowOf(shadowOf(nm).getNotification(notificationId).contentIntent).savedIntent
        return intent to intent.extras!!.keySet().associateWith { intent.extras!!.get(it) }
    }

    @Test
    fun appStartRunsStorageServiceAndTimerPostsCleanNotice() {
        // With Robolectric's 4096-byte blocks, 2000 blocks are 8,192,000 bytes and 1500 used
        // blocks are 6,144,000 bytes, which the ongoing notice shows as 5.86 MB / 7.81 MB.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2000, 500, 500)
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        var started: Intent? = null
        // The service start is polled for, because it is not yet recorded right after setup.
        assertTrue(waitUntil { started = shadowOf(app).nextStartedService; started != null })
        assertEquals(StorageService::class.java.name, started!!.component!!.className)

        val channels = nm.notificationChannels.associateBy { it.id }
        // The service channel must stay silent: low importance, with no sound, vibration or
        // lights.
        val silent = channels.getValue(FeatureFlags.serviceChannelId.value)
        assertEquals(NotificationManager.IMPORTANCE_LOW, silent.importance)
        assertNull(silent.sound)
        assertFalse(silent.shouldVibrate() || silent.shouldShowLights())
        val high = channels.getValue(FeatureFlags.noticeChannelId.value)
        assertTrue(high.importance == NotificationManager.IMPORTANCE_HIGH && high.canShowBadge())
        // A third channel uses the app name as its id.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channels.getValue(app.getString(R.string.app_name)).importance)
        // Setting the channels up a second time leaves the count at three, so a repeat call adds
        // no duplicates.
        NotificationChannelSetup.setUp(app)
        assertEquals(3, nm.notificationChannels.size)

        // The service is built from the same intent the launcher started, so onStartCommand sees
        // the real extras.
        val service = Robolectric.buildService(StorageService::class.java, started).create().startCommand(0, 1).get()
        val ongoing = shadowOf(service).lastForegroundNotification
        assertEquals(StorageService.NOTICE_ID, shadowOf(service).lastForegroundNotificationId)
        assertEquals("5.86 MB / 7.81 MB", ongoing.extras.getString("android.text"))

        // Runs the timer's task once by hand; the test expects notice 1002 and a nonzero
        // Ad.noticeShow after it.
        ScheduledTask().run()
        assertTrue(waitUntil { shadowOf(nm).getNotification(1002) != null && Ad.noticeShow > 0 })
        val notice = shadowOf(nm).getNotification(1002)
        assertEquals(app.getString(R.string.cache_remove), notice.extras.getString("android.title"))
        assertEquals(FeatureFlags.noticeChannelId.value, notice.channelId)
        val (noticeIntent, noticeExtras) = savedExtras(1002)
        assertEquals(LauncherActivity::class.java.name, noticeIntent.component!!.className)
        assertEquals(mapOf("target" to "notice", "index" to "1", "size" to 0L, "type" to "1", "uri" to "rb"), noticeExtras)
        // Each intent has its own request code, so the notice did not overwrite the service's extras.
        val (serviceIntent, serviceExtras) = savedExtras(StorageService.NOTICE_ID)
        assertEquals(LauncherActivity::class.java.name, serviceIntent.component!!.className)
        assertEquals(mapOf("target" to "service", "index" to "1"), serviceExtras)
        // One notice counted for today, and its time saved as the last-shown time.
        assertEquals(1, AdPrefs.instance.cleanTotal2)
        assertEquals(Ad.noticeShow, AdPrefs.instance.cleanShow2)
    }

    @Test
    fun serviceStartsOnIdleOnlyWhileInForeground() {
        // While the app is in the background, queueIdle returns false and starts no service.
        assertFalse(IdleStartupHandler(app, FeatureFlags.scope).queueIdle())
        assertNull(shadowOf(app).nextStartedService)
        App.isForeground = true
        IdleStartupHandler(app, FeatureFlags.scope).queueIdle()
        assertNotNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun adLimitNeedsNotificationsPortraitUnlockedScreenAndTimePassed() {
        // Applies one condition, reads the limit, then undoes the condition so the next check
        // again starts with all limits met.
        fun limitWhile(set: () -> Unit, reset: () -> Unit): Int {
            set()
            return FeatureFlags.computeAdLimit(30, 30).also { reset() }
        }
        val power = shadowOf(app.getSystemService(PowerManager::class.java))
        val keyguard = shadowOf(app.getSystemService(KeyguardManager::class.java))
        val now = System.currentTimeMillis()
        // No cap left, so the timers of earlier tests' Apps cannot post a notice and set Ad.noticeShow.
        AdPrefs.instance.cleanMax2 = 0
        // All conditions met gives 10; any single one failing drops the limit to 1.
        assertEquals(10, FeatureFlags.computeAdLimit(30, 30))
        assertEquals(1, limitWhile({ shadowOf(nm).setNotificationsEnabled(false) }, { shadowOf(nm).setNotificationsEnabled(true) }))
        assertEquals(1, limitWhile({ App.adLimitDisabled = true }, { App.adLimitDisabled = false }))
        assertEquals(1, limitWhile({ RuntimeEnvironment.setQualifiers("+land") }, { RuntimeEnvironment.setQualifiers("+port") }))
        assertEquals(1, limitWhile({ power.setIsInteractive(false) }, { power.setIsInteractive(true) }))
        assertEquals(1, limitWhile({ keyguard.setKeyguardLocked(true) }, { keyguard.setKeyguardLocked(false) }))
        // With both arguments 30, an install 29 minutes old falls short and one 31 minutes old
        // passes; the last-notice check below works the same way.
        assertEquals(1, limitWhile({ installedAgo(29 * minute) }, { installedAgo(31 * minute) }))
        assertEquals(10, FeatureFlags.computeAdLimit(30, 30))
        assertEquals(1, limitWhile({ Ad.noticeShow = now - 29 * minute }, { Ad.noticeShow = now - 31 * minute }))
        assertEquals(10, FeatureFlags.computeAdLimit(30, 30))
    }

    /** Runs the timer's job with the last notice shown at [shownAt] after [count] notices; true if it posted one. */
    private fun dailyJob(shownAt: Long, count: Int): Boolean {
        // Cleared first, so a leftover 1002 from an earlier run cannot count as a new post.
        nm.cancelAll()
        AdPrefs.instance.cleanShow2 = shownAt
        AdPrefs.instance.cleanTotal2 = count
        // The task launches its work in FeatureFlags.scope, so the return of run does not mean the
        // work is done. The children of the scope's job that were not there before are this run's
        // work, and the helper waits for all of them.
        val scopeJob = FeatureFlags.scope.coroutineContext.job
        val before = scopeJob.children.toSet()
        runBlocking { DailyAdLimitTask.run("1") }
        val launched = scopeJob.children.filter { it !in before }.toList()
        assertTrue(waitUntil { launched.all { it.isCompleted } })
        return shadowOf(nm).getNotification(1002) != null
    }

    @Test
    fun dailyNoticeKeepsCapPerDayAndSpacing() {
        val now = System.currentTimeMillis()
        // DateUtils (framework code) reads Robolectric's clock, which starts in 1970: set it to now.
        SystemClock.setCurrentTimeMillis(now)
        AdPrefs.instance.commonSpace = 0L
        // A new day resets the count of a full cap.
        assertTrue(dailyJob(now - 25 * 60 * minute, 3))
        assertEquals(1, AdPrefs.instance.cleanTotal2)
        assertTrue(AdPrefs.instance.cleanShow2 >= now)
        // The cap holds within the day.
        AdPrefs.instance.cleanSpace = 0L
        // Spacing is off from here, so only the cap decides. At 3 of 3 on the same day nothing is
        // posted and the count stays.
        assertFalse(dailyJob(now - 1, 3))
        assertEquals(3, AdPrefs.instance.cleanTotal2)
        // At 2 of 3 one more notice is allowed, which brings the count to 3.
        assertTrue(dailyJob(now - 1, 2))
        assertEquals(3, AdPrefs.instance.cleanTotal2)
        // cleanSpace minutes must pass since the last notice.
        AdPrefs.instance.cleanSpace = 60L
        // 59 minutes is short of the 60-minute spacing; 61 minutes passes.
        assertFalse(dailyJob(now - 59 * minute, 0))
        assertTrue(dailyJob(now - 61 * minute, 0))
        // A locked screen holds the notice back.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        // Even with no earlier notice, the lock alone stops the post and the count stays 0.
        assertFalse(dailyJob(0L, 0))
        assertEquals(0, AdPrefs.instance.cleanTotal2)
    }
}
