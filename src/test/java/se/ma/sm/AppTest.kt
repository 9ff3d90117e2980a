/*
 * Starts the application under Robolectric and checks its start state: App.app, readiness,
 * MobileAds and a created notification channel. It then opens RfActivity and checks that the
 * session_start and smqoc21 events reach both the local server and Firebase Analytics. A second
 * start, against a server that answers 500, leaves both bodies failed. After the code goes back to
 * 200, Telemetry.flush must resend those same bodies.
 */
package se.ma.sm

import android.app.NotificationManager
import android.content.Intent
import app.ads.Telemetry
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.ma.sm.mvvm.clean.RfActivity
import testutil.LocalServer
import testutil.uploadsDone
import testutil.waitUntil

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val server = LocalServer()

    @After
    fun close() = server.close()


    /**
     * Builds a fresh RfActivity and runs it through its full start lifecycle, with a Long
     * cleanSize extra of 0.
     */
    private fun startScreen() = Robolectric.buildActivity(RfActivity::class.java,
        Intent(App.app, RfActivity::class.java).putExtra("cleanSize", 0L)).setup()

    @Test
    fun startsTheAppAndUploadsSessionAndScenesKeepingFailedOnesForAFlush() {
        assertSame(RuntimeEnvironment.getApplication(), App.app)
        assertTrue(App.isReady && MobileAds.isInitialized())
        val notices = App.app.getSystemService(NotificationManager::class.java)!!
        assertTrue(waitUntil { notices.notificationChannels.isNotEmpty() })

        val analytics = FirebaseAnalytics.getInstance(App.app).events.apply { clear() }
        val screen = startScreen()
        assertTrue(App.isForeground)
        assertTrue(uploadsDone())
        val session = server.events("session_start").single()
        assertEquals(App.app.packageName, session.getJSONObject("convair").getString("moiseyev"))
        assertEquals("2", server.events("smqoc21").single().getJSONObject("cody").getString("smae"))
        assertEquals("2", analytics.single { it.first == "smqoc21" }.second.getString("smae"))
        screen.pause().stop()
        assertFalse(App.isForeground)

        // From here every upload gets a 500. The bodies are cleared first, so only what this
        // second start sends is collected as failed.
        server.code = 500
        server.bodies.clear()
        startScreen()
        assertTrue(uploadsDone())
        val failed = server.bodies.toList()
        // Each failed body is matched by its mobil field, and sorting keeps the check independent
        // of upload order.
        assertEquals(listOf("session_start", "smqoc21"), failed.map { JSONObject(it).getString("mobil") }.sorted())
        server.bodies.clear()
        server.code = 200
        // Once the server answers 200 again, the bodies sent by the flush must include every body
        // that failed before.
        Telemetry.flush()
        assertTrue(uploadsDone())
        assertTrue(server.bodies.containsAll(failed))
    }
}
