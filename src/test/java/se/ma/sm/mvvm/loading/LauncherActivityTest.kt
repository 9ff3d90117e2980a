/*
 * Drives LauncherActivity under Robolectric against a local telemetry server and checks where it
 * leads: splash, permission screen, then MainActivity when all-files access is on, or the system
 * settings plus the FStorageActivity guide when it is off. It also checks how the notification
 * permission answer sets ready and AppConfig.showNotice, and which events the target extras log.
 * setUp resets the AppConfig flags and the app op before each test, because the tests change them.
 * tearDown closes every controller recorded in screens before closing the server.
 */
package se.ma.sm.mvvm.loading

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Process
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.ads.AppConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowEnvironment
import se.ma.sm.mvvm.auth.FStorageActivity
import se.ma.sm.mvvm.main.MainActivity
import org.robolectric.android.controller.ActivityController
import testutil.LocalServer
import testutil.closeScreens
import testutil.screenTexts
import testutil.semanticsNodes
import testutil.tapText
import testutil.waitUntil

@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: LocalServer
    private val screens = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        server = LocalServer()
        ShadowChoreographer.setPaused(true) // frames only as time passes: the spinner never ends
        ShadowEnvironment.addExternalDir("emulated/0") // the device's shared storage
        allFilesAccess(AppOpsManager.MODE_DEFAULT)
        AppConfig.enterStorage = false
        AppConfig.showNotice = true
    }

    @After
    fun tearDown() {
        closeScreens(screens)
        server.close()
    }

    /**
     * Sets the manage_external_storage app op for this app's uid. The tests use MODE_DEFAULT for
     * access off and MODE_ALLOWED for access on.
     */
    private fun allFilesAccess(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode("android:manage_external_storage", Process.myUid(), app.packageName, mode)

    /**
     * Builds the activity, runs it to resumed and records its controller so tearDown can close it.
     * The default intent is the manifest's launcher intent.
     */
    private fun launch(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!) =
        Robolectric.buildActivity(LauncherActivity::class.java, intent).setup().also { screens += it }

    /**
     * Drains every queued started intent. Robolectric returns them newest first, so the list is
     * reversed into start order.
     */
    private fun started() = generateSequence { shadowOf(app).nextStartedActivity }.toList().asReversed()

    @Test
    fun firstStartShowsSplashThenPermissionScreenAndContinueWithAccessGoesToMain() {
        allFilesAccess(AppOpsManager.MODE_ALLOWED)
        // The uri extra given to the launcher must reach MainActivity unchanged.
        val launcher = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.putExtra("uri", "rb")).get()
        assertTrue(waitUntil { screenTexts(launcher) == listOf("Loading...") })
        // The splash alone shows first, then the permission screen with Continue replaces it.
        assertTrue(waitUntil { "Continue" in screenTexts(launcher) })
        // Reaching the permission screen sets AppConfig.enterStorage, which setUp cleared.
        assertTrue(AppConfig.enterStorage)
        assertTrue(tapText(launcher, "Continue"))
        // With access already allowed, Continue finishes the launcher and starts exactly one
        // activity.
        assertTrue(waitUntil { launcher.isFinishing })
        val main = started().single()
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertEquals("rb", main.getStringExtra("uri"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun continueWithoutAccessOpensSettingsAndGuideThenComesBackOnceGranted() {
        // Access stays off here, as MODE_DEFAULT from setUp.
        val launcher = launch().get()
        assertTrue(waitUntil { tapText(launcher, "Continue") })
        val all = mutableListOf<Intent>()
        // The two intents can arrive in separate polls, so they are accumulated until both are
        // there: settings first, then the guide.
        assertTrue(waitUntil { all += started(); all.size == 2 })
        val (settings, guide) = all
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", settings.action)
        assertEquals("package:${app.packageName}", settings.dataString)
        // Robolectric does not launch started activities itself, so the guide is built from its
        // intent by hand.
        val overlay = Robolectric.buildActivity(FStorageActivity::class.java, guide).setup().also { screens += it }.get()
        assertTrue(waitUntil { screenTexts(overlay) == listOf("Allow access to manage all files") })
        // The guide's card is white under its title, over the dark backdrop.
        val view = overlay.window.decorView
        // Draws the whole window into a bitmap, which needs the native graphics mode set on this
        // test.
        val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        val title = semanticsNodes(overlay).first { it.config.getOrNull(SemanticsProperties.Text) != null }.boundsInWindow
        // A pixel 4 px left of the title's bounds, at its vertical centre, must still be white.
        assertEquals(Color.WHITE, shot.getPixel(title.left.toInt() - 4, title.center.y.toInt()))
        // For 1.5 s without access, nothing new starts and the guide stays open. A false result
        // means the condition never held.
        assertFalse(waitUntil(1_500) { shadowOf(app).peekNextStartedActivity() != null || overlay.isFinishing })
        allFilesAccess(AppOpsManager.MODE_ALLOWED)
        // Once access is allowed while the guide is open, the guide finishes and the launcher is
        // started again.
        assertTrue(waitUntil { overlay.isFinishing && shadowOf(app).peekNextStartedActivity() != null })
        assertEquals(LauncherActivity::class.java.name, started().single().component?.className)
    }

    @Test
    fun notificationAnswerIsLoggedAndMarksTheLauncherReady() {
        // With notifications off, the launcher must ask for POST_NOTIFICATIONS when it is created.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        // Two rounds: a grant with no rationale, then a denial for which the system would show a
        // rationale.
        for ((answer, rationale) in listOf(PERMISSION_GRANTED to false, PERMISSION_DENIED to true)) {
            shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(POST_NOTIFICATIONS, rationale)
            val launcher = launch().get()
            val request = shadowOf(launcher).lastRequestedPermission
            assertEquals(listOf(POST_NOTIFICATIONS), request.requestedPermissions.toList())
            assertFalse(launcher.ready.value)
            // The answer is fed in directly, using the request code and permissions the activity
            // asked with.
            launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(answer))
            assertTrue(launcher.ready.value)
            // Off only after a denial that the system would ask about again.
            assertEquals(answer == PERMISSION_GRANTED, AppConfig.showNotice)
        }
        // Each answer logs one smqoa18 event. In order, smba is 1 for the grant and 2 for the
        // denial.
        assertTrue(waitUntil { server.events("smqoa18").size == 2 })
        assertEquals(listOf("1", "2"), server.events("smqoa18").map { it.getJSONObject("cody").getString("smba") })
        // With the notice off, a later start asks nothing and is ready at once.
        val later = launch().get()
        assertTrue(later.ready.value)
        assertNull(shadowOf(later).lastRequestedPermission)
    }

    @Test
    fun targetExtrasAreLoggedOnCreateAndOnNewIntent() {
        // The create intent carries target service. Two new intents follow: one with target notice
        // and a Long size, one with target other.
        val launcher = launch(Intent(app, LauncherActivity::class.java).putExtra("target", "service"))
        launcher.newIntent(Intent().putExtra("target", "notice").putExtra("size", 5L))
        launcher.newIntent(Intent().putExtra("target", "other"))
        // Both smqeor events are awaited, then each cody is compared as exact JSON text, so a
        // changed key order or an extra key fails the test.
        assertTrue(waitUntil { server.events("smqeor4").isNotEmpty() && server.events("smqeor2").isNotEmpty() })
        assertEquals("""{"smae":"4"}""", server.events("smqeor2").single().getJSONObject("cody").toString())
        assertEquals("""{"smae":"1","smba":"m","smcn":"1"}""", server.events("smqeor4").single().getJSONObject("cody").toString())
    }
}
