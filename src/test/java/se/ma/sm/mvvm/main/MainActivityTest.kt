/*
 * Tests MainActivity against a local telemetry server. It covers the storage ring computed from
 * registered StatFs numbers, and the Clean Junk button and drawer entries that start other
 * activities. It also covers the double-back exit with its 800 ms window, and the routing of
 * intent extras on creation and on new intents. next() pops one started intent per call, so each
 * check consumes what the preceding action started. tearDown closes every controller built by
 * main().
 */
package se.ma.sm.mvvm.main

import android.content.Intent
import android.os.Environment
import androidx.compose.ui.semantics.SemanticsActions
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import se.ma.sm.mvvm.clean.RbActivity
import se.ma.sm.mvvm.privacy.PrivacyActivity
import se.ma.sm.mvvm.rate.RateActivity
import org.robolectric.android.controller.ActivityController
import testutil.LocalServer
import testutil.closeScreens
import testutil.screenTexts
import testutil.semanticsNodes
import testutil.tapClickable
import testutil.tapText
import testutil.waitUntil

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: LocalServer
    private val screens = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        server = LocalServer()
    }

    @After
    fun tearDown() {
        closeScreens(screens)
        server.close()
    }

    private fun main(intent: Intent? = null) =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { screens += it }

    private fun next() = shadowOf(app).nextStartedActivity

    @Test
    fun mainShowsTheStorageRingAndItsButtonDrawerAndBackOpenOrClose() {
        // 64 GiB of 4 KiB blocks, 16 GiB of them available.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 16_777_216, 4_194_304, 4_194_304)
        // Used space is total minus available: 64 − 16 = 48 GiB, and 48/64 = 75%. The sizes print
        // in 1024-based units, labelled GB, with one decimal.
        val main = main().get()
        assertTrue(waitUntil { screenTexts(main).take(3) == listOf("75%", "48.0 GB / 64.0 GB", "Device storage") })
        assertTrue(waitUntil { server.events("smqoc1").isNotEmpty() }) // 204 ms after resuming
        assertTrue(tapText(main, "Clean Junk"))
        // The tap must have started RbActivity. Only the intent is checked; the activity is never
        // built.
        assertEquals(RbActivity::class.java.name, next().component?.className)
        // Counts nodes with a click action. It is 6 with the drawer closed and 7 with it open.
        fun clickables() = semanticsNodes(main).count { it.config.getOrNull(SemanticsActions.OnClick) != null }
        assertTrue(tapClickable(main, 1)) // the menu icon
        assertTrue(waitUntil { clickables() == 7 }) // open: its scrim (#3) can be tapped
        assertTrue(tapClickable(main, 4)) // the drawer's close icon
        assertTrue(waitUntil { clickables() == 6 })
        assertTrue(tapText(main, "Privacy Policy"))
        assertEquals(PrivacyActivity::class.java.name, next().component?.className)
        assertTrue(tapText(main, "Rate Us"))
        // The Rate Us entry passes smae 0 to the screen it starts.
        assertEquals("0", next().getStringExtra("smae"))
        // All four events must reach the server after the actions above.
        assertTrue(waitUntil { listOf("smqoc2", "smqoa24", "smqoa25", "smqoa26").all { server.events(it).isNotEmpty() } })
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast())
        // The first back only shows the toast; the second, right after it, finishes the activity.
        assertFalse(main.isFinishing)
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun backFinishesOnlyWithin800MsOfTheExitToast() {
        val main = main().get()
        // Placing the last press 801 ms back puts the first press just outside the window, so it
        // only shows the toast.
        main.lastBackPressTime = System.currentTimeMillis() - 801
        main.onBackPressedDispatcher.onBackPressed()
        assertFalse(main.isFinishing)
        assertEquals(1, ShadowToast.shownToastCount())
        // The first press stored the current time. Moving that 700 ms back keeps the second press
        // inside the 800 ms window, so it finishes.
        main.lastBackPressTime -= 700
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun extrasRouteOnCreateAndOnNewIntent() {
        // uri rb with a Long size routes straight to RbActivity during creation and passes the
        // size on.
        val controller = main(Intent(app, MainActivity::class.java).putExtra("uri", "rb").putExtra("size", 7L))
        val rb = next()
        assertEquals(RbActivity::class.java.name, rb.component?.className)
        assertEquals(7L, rb.getLongExtra("size", 0))
        AppConfig.showRate = true
        // With showRate on, ooh 2 opens RateActivity with ova as its smae and logs smqoq3 with
        // smba 2.
        controller.newIntent(Intent().putExtra("ooh", "2").putExtra("ova", "3"))
        val rate = next()
        assertEquals(RateActivity::class.java.name, rate.component?.className)
        assertEquals("3", rate.getStringExtra("smae"))
        assertTrue(waitUntil { server.events("smqoq3").any { it.getJSONObject("cody").getString("smba") == "2" } })
        // The rate screen only while rating is on, and only with the back ad's "ooh".
        controller.newIntent(Intent().putExtra("ova", "3"))
        AppConfig.showRate = false
        controller.newIntent(Intent().putExtra("ooh", "2").putExtra("ova", "3"))
        // Nothing is drained between the last two intents, so this one null check covers both.
        assertNull(next())
    }
}
