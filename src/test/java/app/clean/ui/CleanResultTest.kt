/*
 * Follows the clean flow across two screens. RcActivity, started with a size, plays its animation,
 * ignores back while the size is nonzero and, after a timed countdown, opens RfActivity with the
 * same size. RfActivity prints the size and, on back, opens MainActivity. With no size, both
 * screens show their empty messages and back closes the progress screen.
 */
package app.clean.ui

import android.content.Intent
import android.os.Looper
import com.airbnb.lottie.LottieCompositionFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import se.ma.sm.mvvm.clean.RcActivity
import se.ma.sm.mvvm.clean.RfActivity
import se.ma.sm.mvvm.main.MainActivity
import testutil.screenTexts
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CleanResultTest {
    /** RcActivity counts down and opens RfActivity with the size; RfActivity shows it; back goes to the main screen. */
    @Test
    fun progressThenResultThenMain() {
        val app = RuntimeEnvironment.getApplication()
        val looper = shadowOf(Looper.getMainLooper())
        // Frames run only as the looper's clock is moved, so idleFor sets the pace of the
        // countdown.
        ShadowChoreographer.setPaused(true)
        val rc = Robolectric.buildActivity(RcActivity::class.java,
            Intent(app, RcActivity::class.java).putExtra("cleanSize", 18584L)).setup().get()
        // The animations it draws come from the app's assets (clean/clean.json, at size 0 no/no.json).
        for (asset in listOf("clean/clean.json", "no/no.json")) {
            // Each asset must parse into a Lottie composition.
            assertNotNull(asset, LottieCompositionFactory.fromAssetSync(rc, asset).value)
        }
        // Back does not close it while there is something to clean.
        rc.onBackPressedDispatcher.onBackPressed()
        assertFalse(rc.isFinishing)
        var next: Intent? = null
        // Up to 300 steps of 100 ms, or 30 seconds of looper time, for the countdown to start the
        // result screen.
        for (i in 0 until 300) {
            next = shadowOf(app).nextStartedActivity
            if (next != null) break
            looper.idleFor(Duration.ofMillis(100))
        }
        assertEquals(RfActivity::class.java.name, next!!.component!!.className)
        assertEquals(18584L, next.getLongExtra("cleanSize", -1))
        assertTrue(rc.isFinishing)

        val rf = Robolectric.buildActivity(RfActivity::class.java, next).setup().get()
        looper.idleFor(Duration.ofMillis(100))
        // 18,584 bytes divided by 1024 is 18.15 KB to two places.
        assertTrue(screenTexts(rf).toString(), screenTexts(rf).any { it.contains("18.15 KB cleaned") })
        rf.onBackPressedDispatcher.onBackPressed()
        val main = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // The main screen is opened with ooh=5 and ova=2.
        assertEquals("5" to "2", main.getStringExtra("ooh") to main.getStringExtra("ova"))
        assertTrue(rf.isFinishing)

        // Size 0: the empty messages, and back closes the progress screen.
        val rc0 = Robolectric.buildActivity(RcActivity::class.java, Intent(app, RcActivity::class.java)).setup().get()
        looper.idleFor(Duration.ofMillis(100))
        assertTrue(screenTexts(rc0).contains(app.getString(com.storage.master.file.clearpro.R.string.clean_empty_clean)))
        rc0.onBackPressedDispatcher.onBackPressed()
        assertTrue(rc0.isFinishing)
        val rf0 = Robolectric.buildActivity(RfActivity::class.java, Intent(app, RfActivity::class.java)).setup().get()
        looper.idleFor(Duration.ofMillis(100))
        assertTrue(screenTexts(rf0).contains(app.getString(com.storage.master.file.clearpro.R.string.clean_empty_result)))
    }
}
