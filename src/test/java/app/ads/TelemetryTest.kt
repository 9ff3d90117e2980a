/*
 * Checks two rules of Telemetry against a local server. A session report carries the use key at
 * most once in 30 seconds. A failed event stays queued and is sent again by each flush until it
 * gets a 200 answer; after that, flushes send nothing more for it.
 */
package app.ads

import androidx.core.os.bundleOf
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testutil.LocalServer
import testutil.uploadsDone

@RunWith(RobolectricTestRunner::class)
class TelemetryTest {
    private val server = LocalServer()

    @After
    fun close() = server.close()


    @Test
    fun reportsUseAtMostOnceIn30Seconds() {
        // lastUseTime is a private static field, hence the reflection and the null receiver.
        val lastUse = Telemetry::class.java.getDeclaredField("lastUseTime").apply { isAccessible = true }
        fun uses() = server.bodies.count { JSONObject(it).has("basque") }
        // Set to 31 seconds ago: the first report carries the use, and the second one, sent right
        // after, does not.
        lastUse.setLong(null, System.currentTimeMillis() - 31_000)
        Telemetry.trackSession(2)
        Telemetry.trackSession(2)
        assertTrue(uploadsDone())
        assertEquals(1, uses())
        // as if 31 s had passed since that report
        lastUse.setLong(null, System.currentTimeMillis() - 31_000)
        Telemetry.trackSession(2)
        assertTrue(uploadsDone())
        assertEquals(2, uses())
    }

    @Test
    fun keepsAFailedEventUntilAFlushGetsItThrough() {
        fun sent() = server.events("tele_test").size
        server.code = 500
        Telemetry.logScene("tele_test" to bundleOf("smae" to "1"))
        assertTrue(uploadsDone())
        // A 500 answer still counts as one delivery at the server, but the event is kept.
        assertEquals(1, sent())
        Telemetry.flush()
        assertTrue(uploadsDone())
        assertEquals(2, sent())
        // no server at all: the flush fails without an answer and the event stays
        System.setProperty("telemetry.server", "http://127.0.0.1:1")
        // Port 1 refuses the connection, so nothing reaches the server and the count stays at 2.
        Telemetry.flush()
        assertTrue(uploadsDone())
        System.setProperty("telemetry.server", server.url)
        server.code = 200
        Telemetry.flush()
        assertTrue(uploadsDone())
        assertEquals(3, sent())
        Telemetry.flush()
        assertTrue(uploadsDone())
        assertEquals(3, sent())
    }
}
