/*
 * Checks that RemoteConfigFetcher, attached to fetchAndActivate the way App.onCreate attaches it,
 * copies the fetched settings into AppConfig and AdPrefs. With a missing source the defaults stay
 * and the rate screen opens. With a JSON source the ad ids, the rate and notice switches and the
 * daily cap all change, and the open ad loads the fetched id.
 */
package app.ads

import android.content.Intent
import android.util.Base64
import app.action.Action
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.ma.sm.App
import se.ma.sm.mvvm.main.MainActivity
import se.ma.sm.mvvm.rate.RateActivity
import testutil.uploadsDone
import testutil.waitUntil
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RemoteConfigFetcherTest {

    /** The fetch as App.onCreate starts it, with the source at [path]. */
    private fun fetch(path: String) {
        // The config reads its values from the JSON file named by this system property.
        System.setProperty(FirebaseRemoteConfig.SOURCE_PROPERTY, path)
        val config = FirebaseRemoteConfig.getInstance()
        val task = config.fetchAndActivate()
        task.addOnCompleteListener(RemoteConfigFetcher(config))
        assertTrue(waitUntil { task.isComplete })
        // Also waits for any uploads the fetcher started.
        assertTrue(uploadsDone())
    }

    private fun rateScreenOpens(): Boolean {
        // Starts MainActivity with ooh=5 and ova=push; the helper returns true only if the next
        // started activity is RateActivity.
        val intent = Intent(App.app, MainActivity::class.java).putExtra("ooh", "5").putExtra("ova", "push")
        Robolectric.buildActivity(MainActivity::class.java, intent).create()
        return shadowOf(App.app).nextStartedActivity?.component?.className == RateActivity::class.java.name
    }

    private fun defaults() {
        AppConfig.idsConfig = ""
        AppConfig.showRate = true
        AppConfig.showNotice = true
        AdPrefs.instance.cleanMax2 = 3
    }

    @Test
    fun appliesTheFetchedSettingsAndKeepsTheDefaultsWithoutASource() {
        val source = File.createTempFile("remote", ".json")
        defaults()
        // Cleared so the load below uses the new ids and not an ad kept from before.
        Action.open.adBean = null
        Action.open.loadJob = null
        try {
            fetch(source.path + ".missing")
            assertEquals("", AppConfig.idsConfig)
            assertTrue(AppConfig.showNotice)
            assertEquals(3, AdPrefs.instance.cleanMax2)
            assertTrue(rateScreenOpens())

            // idsConfig holds Base64-encoded JSON; the entry op1;i is expected to give the open ad
            // the id op1, the part before the semicolon.
            val ids = Base64.encodeToString("""{"open": ["op1;i"]}""".toByteArray(), Base64.NO_WRAP)
            source.writeText(JSONObject(mapOf("idsConfig" to ids, "showRate" to false, "showNotice" to false,
                "cleanMax2" to 5)).toString())
            fetch(source.path)
            assertEquals(ids, AppConfig.idsConfig)
            assertFalse(AppConfig.showNotice)
            assertEquals(5, AdPrefs.instance.cleanMax2)
            assertFalse(rateScreenOpens())
            Action.open.load()
            assertTrue(waitUntil { Action.open.loadJob!!.isCompleted })
            assertEquals("op1", Action.open.adBean?.id)
        } finally {
            // later tests of this run must not take these values
            source.writeText("{}")
            fetch(source.path)
            System.clearProperty(FirebaseRemoteConfig.SOURCE_PROPERTY)
            source.delete()
            // defaults() writes the values back directly, whatever the empty fetch left behind.
            defaults()
            Action.open.adBean = null
        }
    }
}
