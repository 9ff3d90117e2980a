/*
 * Robolectric tests of the ad units Action.finish and Action.scan, with a LocalServer that
 * receives the uploads and a FirebaseAnalytics whose logged events are recorded. Each test starts
 * from the idsConfig written in setUp and from zeroed show and click counts; afterwards the server
 * is closed and the globals are restored. The first test follows a load, a show, a click and two
 * paid events through to the server, analytics and AppsFlyer. The second checks the show and click
 * caps and that an expired ad counts as none.
 */
package app.action

import android.content.Intent
import android.util.Base64
import app.ads.Ad
import app.ads.AppConfig
import com.appsflyer.AppsFlyerLib
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.firebase.analytics.FirebaseAnalytics
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.ma.sm.App
import se.ma.sm.mvvm.clean.RfActivity
import testutil.LocalServer
import testutil.uploadsDone
import testutil.waitUntil

@RunWith(RobolectricTestRunner::class)
class AdUnitTest {
    private val server = LocalServer()
    private val analytics = FirebaseAnalytics.getInstance(App.app).events

    @Before
    fun setUp() {
        // one unit with two ids, one whose entries are all unusable
        val ids = """{"finish": ["fin1;o", "fin2;i"], "scan": ["bad", ";i", "sc1;q"]}"""
        // Stored as Base64, the form that AppConfig.idsConfig holds.
        reset(Base64.encodeToString(ids.toByteArray(), Base64.NO_WRAP))
        analytics.clear()
    }

    @After
    fun close() {
        server.close()
        reset("")
        App.fullScreenAdHandled = false
    }

    private fun reset(ids: String) {
        AppConfig.idsConfig = ids
        AppConfig.showCount = 0
        AppConfig.clickCount = 0
        // Both units are global objects, so their ads and jobs are cleared to make each test load
        // afresh.
        listOf(Action.finish, Action.scan).forEach { it.adBean = null; it.loadJob = null }
    }

    private fun loaded(unit: AdUnit) = assertTrue(waitUntil { unit.loadJob?.isCompleted == true })
    private fun logged(name: String) = analytics.filter { it.first == name }.map { it.second }
    private fun sent(name: String) = server.events(name).map { it.getJSONObject("cody").getString("smba") }
    private fun screen(cleanSize: Long) = Robolectric.buildActivity(RfActivity::class.java,
        Intent(App.app, RfActivity::class.java).putExtra("cleanSize", cleanSize)).setup().get()

    @Test
    fun preloadsShowsAndReportsPaidEvents() {
        shadowOf(App.app.packageManager).getInternalMutablePackageInfo(App.app.packageName)
            .firstInstallTime = System.currentTimeMillis()
        Action.finish.load()
        val preload = Action.finish.loadJob
        // A second load while the first is pending reuses the same job instead of starting
        // another.
        Action.finish.load()
        assertSame(preload, Action.finish.loadJob)
        Action.scan.load()
        loaded(Action.finish)
        loaded(Action.scan)
        // scan lists only unusable entries, so its load completes without an ad.
        assertNull(Action.scan.adBean)
        // The first listed id, fin1, is the one loaded, and its ad is an AppOpenAd.
        val ad = Action.finish.adBean!!.let { assertEquals("fin1", it.id); it.ad as AppOpenAd }

        // Opening the clean screen with a non-zero size shows the finish ad, which removes it from
        // adBean.
        screen(1000L)
        assertNull(Action.finish.adBean)
        ad.fullScreenContentCallback.onAdClicked()
        assertTrue(uploadsDone())
        assertEquals(listOf("2", "3"), sent("smqoq1").sorted())
        assertEquals(listOf("3"), sent("smqoq2"))
        assertEquals("1", server.events("smqoq3").single().getJSONObject("cody").getString("smae"))
        assertEquals(listOf("3"), sent("smqoq4"))
        assertEquals(listOf("3"), sent("smqoq5"))
        assertEquals(listOf("3"), sent("smqoq6"))
        // The show and the click each add one to the counts that the second test caps.
        assertEquals(1, AppConfig.showCount)
        assertEquals(1, AppConfig.clickCount)
        assertTrue(App.fullScreenAdHandled)

        Ad.localTotal = 0L
        // 4,000 micros is 0.004 USD; the total so far stays in localTotal because no total event
        // is logged yet.
        ad.onPaidEventListener.onPaidEvent(AdValue(1, "USD", 4_000))
        assertTrue(uploadsDone())
        val fda = server.bodies.map(::JSONObject).single { it.has("fda") }.getJSONObject("fda")
        // Eight fields of the revenue payload are compared as one space-joined string.
        assertEquals("4000 USD admob stand-in fin1 finish AppOpenAd 1", listOf("butene", "wolf", "offal",
            "gunsling", "barnum", "lupine", "foam", "tartar").joinToString(" ") { fda.getString(it) })
        assertEquals(4_000L, Ad.localTotal)
        assertEquals(0.004, logged("Ad_Impression_Revenue").single().getDouble("value"), 1e-9)
        assertTrue(logged("Total_Ads_Revenue_001").isEmpty())

        // 4,000 + 7,000 = 11,000 micros reaches the total: both total events log 0.011 and
        // localTotal resets to 0, while AppsFlyer gets only this event's 0.007.
        ad.onPaidEventListener.onPaidEvent(AdValue(1, "USD", 7_000))
        assertTrue(uploadsDone())
        assertEquals(0L, Ad.localTotal)
        assertEquals(0.011, logged("Total_Ads_Revenue_001").single().getDouble("value"), 1e-9)
        assertEquals(0.011, logged("Total_Ads_Revenue_A001").single().getDouble("value"), 1e-9)
        assertEquals(0.007, AppsFlyerLib.getInstance().lastAdRevenueData.revenue, 1e-9)
        assertEquals("finish", AppsFlyerLib.getInstance().lastAdRevenueParameters["placement"])
    }

    @Test
    fun showsNoAdOverTheCapsAndTreatsAnExpiredAdAsNone() {
        val activity = screen(0L)
        var closed = 0
        // At 30 shows load starts nothing, and at 29 shows with 10 clicks it also starts nothing;
        // 29 shows with 9 clicks loads.
        AppConfig.showCount = 30
        Action.finish.load()
        assertNull(Action.finish.loadJob)
        AppConfig.showCount = 29
        AppConfig.clickCount = 10
        Action.finish.load()
        assertNull(Action.finish.loadJob)
        AppConfig.clickCount = 9
        Action.finish.load()
        loaded(Action.finish)
        val bean = Action.finish.adBean!!
        val preload = Action.finish.loadJob
        Action.finish.load()
        assertSame(preload, Action.finish.loadJob)
        // With the click cap reached, show calls onClosed at once and leaves the loaded ad in
        // place.
        AppConfig.clickCount = 10
        Action.finish.show(activity, "3") { onClosed = { closed++ } }
        assertEquals(1, closed)
        assertEquals(bean, Action.finish.adBean)

        AppConfig.clickCount = 0
        // An ad whose expiredTime is now counts as expired: show closes at once and a fresh load
        // replaces it.
        Action.finish.adBean = bean.copy(expiredTime = System.currentTimeMillis())
        Action.finish.show(activity, "3") { onClosed = { closed++ } }
        assertEquals(2, closed)
        loaded(Action.finish)
        assertTrue(Action.finish.adBean!!.isNotExpired)
        // Neither refused show added to showCount.
        assertEquals(29, AppConfig.showCount)
    }
}
