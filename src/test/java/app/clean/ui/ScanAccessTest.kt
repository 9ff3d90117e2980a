/*
 * Exercises RbActivity's scan when access is missing or changes. Without all-files access, a
 * dialog holds the scan back until the grant is seen by polling. Without usage access, the cache
 * row asks for it and the scan reruns with the cache once access is granted. Stopping the activity
 * cancels the scan job, and the next start makes a new one. App-op modes are set in each test
 * through the shadow of AppOpsManager, and every opened screen is kept in screens so that tearDown
 * can close it.
 */
package app.clean.ui

import android.app.Activity
import android.app.AppOpsManager
import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Process
import android.os.storage.StorageManager
import android.provider.Settings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowEnvironment
import se.ma.sm.mvvm.auth.FStorageActivity
import se.ma.sm.mvvm.clean.RbActivity
import se.ma.sm.mvvm.clean.RcActivity
import testutil.closeScreens
import testutil.screenTexts
import testutil.tapText
import testutil.waitUntil
import java.io.File

/** The scan's access paths: the storage dialog, the usage-access prompt, stop and restart. */
@RunWith(RobolectricTestRunner::class)
class ScanAccessTest {
    private val app = RuntimeEnvironment.getApplication()
    private val screens = mutableListOf<ActivityController<*>>()
    /**
     * A getter, so each use takes the shadow of the current service.
     */
    private val ops get() = shadowOf(app.getSystemService(AppOpsManager::class.java))

    @Before
    fun setUp() {
        ShadowChoreographer.setPaused(true) // frames only as time passes: the spinners never end
        val root = ShadowEnvironment.addExternalDir("emulated/0")
        ShadowEnvironment.setExternalStorageDirectory(root.toPath())
        // One 400-byte temp file gives the scan something to find.
        File(root, "y.tmp").writeBytes(ByteArray(400))
    }

    @After
    fun tearDown() = closeScreens(screens)

    /**
     * Sets the op's mode for this app's own uid and package.
     */
    private fun access(op: String, mode: Int) = ops.setMode(op, Process.myUid(), app.packageName, mode)

    /**
     * Each screen is added to screens so that tearDown closes it.
     */
    private fun open() = Robolectric.buildActivity(RbActivity::class.java).setup().also { screens += it }

    /**
     * Drains the started-activity queue in order until it is empty, so each call sees only what
     * started since the last call.
     */
    private fun started() = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    @Test
    fun withoutStorageAccessTheDialogLeadsToTheGrantAndTheScan() {
        // MODE_DEFAULT leaves all-files access ungranted, so the dialog appears.
        access("android:manage_external_storage", AppOpsManager.MODE_DEFAULT)
        val rb = open().get()
        assertTrue(waitUntil { "Enable permissions" in screenTexts(rb) })
        // No scan job exists while the dialog is up.
        assertNull(rb.viewModel.job)
        assertTrue(tapText(rb, "Open"))
        val opened = started()
        // Open starts FStorageActivity first and the all-files access settings screen last.
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, opened.last().action)
        assertEquals(FStorageActivity::class.java.name, opened.first().component?.className)
        // Granted in the settings: the poll brings the scan back, without the dialog, and it runs.
        access("android:manage_external_storage", AppOpsManager.MODE_ALLOWED)
        // The poll brings RbActivity to the front again once the mode changes.
        assertTrue(waitUntil { started().any { it.component?.className == RbActivity::class.java.name } })
        assertFalse(rb.dialogShown.value)
        assertTrue(waitUntil { rb.viewModel.uiState.value.scanOver })
        // Only the 400-byte y.tmp from setup lands in the temp group.
        assertEquals(listOf("y.tmp"), rb.viewModel.uiState.value.temp.items.map { it.name })

        // Cancel on the dialog closes the scan screen.
        access("android:manage_external_storage", AppOpsManager.MODE_DEFAULT)
        val other = open().get()
        assertTrue(waitUntil { "Cancel" in screenTexts(other) } && tapText(other, "Cancel"))
        assertTrue(other.isFinishing)
    }

    @Test
    fun cacheRowAsksForUsageAccessAndRescansOnceGranted() {
        // Usage access is not granted, while the stats report 700 bytes of external cache that the
        // scan cannot read yet.
        access(AppOpsManager.OPSTR_GET_USAGE_STATS, AppOpsManager.MODE_DEFAULT)
        shadowOf(app.getSystemService(StorageStatsManager::class.java)).addStorageStats(StorageManager.UUID_DEFAULT,
            app.packageName, Process.myUserHandle(), StorageStats().apply { externalCacheBytes = 700 })
        val rb = open().get()
        val vm = rb.viewModel
        assertTrue(waitUntil { vm.uiState.value.scanOver && "Allow usage access to scan app cache" in screenTexts(rb) })
        // The cache group stays empty until access is granted.
        assertTrue(vm.uiState.value.cache.items.isEmpty())
        assertTrue(tapText(rb, "Allow usage access to scan app cache"))
        assertTrue(waitUntil { "Go" in screenTexts(rb) } && tapText(rb, "Go"))
        // Exactly one settings intent is started, addressed to this app's package.
        val settings = started().single()
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.action)
        assertEquals("package:${app.packageName}", settings.dataString)
        // Granted: the poll starts the scan screen again; the settings' result rescans with the cache.
        access(AppOpsManager.OPSTR_GET_USAGE_STATS, AppOpsManager.MODE_ALLOWED)
        assertTrue(waitUntil { started().any { it.component?.className == RbActivity::class.java.name } })
        // Even a cancelled result triggers the rescan, this time with access granted.
        shadowOf(rb).receiveResult(settings, Activity.RESULT_CANCELED, Intent())
        assertTrue(waitUntil { vm.uiState.value.scanOver && vm.uiState.value.cache.totalSize == 700L })
        // The Go dialog is gone after the rescan.
        assertFalse("Go" in screenTexts(rb))
        // With a clear-cache screen on the device, clean opens it; its result goes on to the progress.
        val clear = Intent(StorageManager.ACTION_CLEAR_APP_CACHE)
        // Without an activity that resolves the intent, clean only shows a toast, so one is
        // registered here.
        shadowOf(app.packageManager).addResolveInfoForIntent(clear, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "ClearCache" }
        })
        val cleanText = screenTexts(rb).first { it.startsWith("Clean ") }
        assertTrue(tapText(rb, cleanText))
        assertEquals(StorageManager.ACTION_CLEAR_APP_CACHE, started().single().action)
        // An OK result from the clear-cache screen goes on to RcActivity.
        shadowOf(rb).receiveResult(clear, Activity.RESULT_OK, Intent())
        assertEquals(RcActivity::class.java.name, started().single().component?.className)
    }

    @Test
    fun scanStopsWithTheActivityAndStartsAgainOnItsNextStart() {
        val screen = open()
        val first = screen.get().viewModel.job!!
        assertTrue(waitUntil { "Scanning..." in screenTexts(screen.get()) })
        // Stopping the activity cancels the running job.
        screen.pause().stop()
        assertTrue(first.isCancelled)
        screen.restart().resume()
        // The restart brings a new job, which then runs to the end.
        val second = screen.get().viewModel.job!!
        assertNotSame(first, second)
        assertTrue(waitUntil { screen.get().viewModel.uiState.value.scanOver })
    }
}
