/*
 * Rates with five stars and then three on RateActivity, with a mail app registered for mailto.
 * Opening the screen must turn AppConfig.showRate off, and each choice must finish the screen.
 * Only the three-star path may start a chooser. The server must get one smqoa14 per round,
 * carrying the star count as smae, plus a single smqoa15.
 */
package se.ma.sm.mvvm.rate

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import app.ads.AppConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testutil.LocalServer
import testutil.closeScreens
import testutil.tapClickable
import testutil.tapText
import testutil.waitUntil

@RunWith(RobolectricTestRunner::class)
class RateActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = LocalServer()
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        closeScreens(screens)
        server.close()
    }

    @Test
    fun fiveStarsGoToTheReviewFewerToTheFeedbackMail() {
        // A mail app is installed.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail"; name = "Mail" } })
        // showRate is set again each round, because creating the screen clears it.
        for ((stars, button) in listOf(5 to "Rate on Google Play", 3 to "Send Feedback")) {
            AppConfig.showRate = true
            val rate = Robolectric.buildActivity(RateActivity::class.java,
                Intent(app, RateActivity::class.java).putExtra("smae", "0")).setup().also { screens += it }.get()
            assertFalse(AppConfig.showRate)
            // The star count also serves as the index of the clickable node to tap.
            assertTrue(tapClickable(rate, stars))
            // The button can appear only after the stars are chosen, so the tap is retried until
            // its text shows.
            assertTrue(waitUntil { tapText(rate, button) })
            assertTrue(rate.isFinishing)
        }
        // Only the three stars open the mail chooser; five found no review here and went on.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).nextStartedActivity.action)
        assertNull(shadowOf(app).nextStartedActivity)
        // Both rounds must be logged: two smqoa14 events and one smqoa15.
        assertTrue(waitUntil { server.events("smqoa14").size == 2 && server.events("smqoa15").size == 1 })
        // The smae values follow the rounds in order, 5 then 3.
        assertEquals(listOf("5", "3"), server.events("smqoa14").map { it.getJSONObject("cody").getString("smae") })
    }
}
