/*
 * Checks how reportAdRevenue turns impression revenue into analytics events. Amounts add up in
 * Ad.localTotal until they reach 10,000; then one Total_Ads_Revenue_001 event goes out and the
 * total starts again at zero. Total_Ads_Revenue_A001 goes out with it only while the install is
 * younger than Ad.totalNew hours. Every call also logs one Ad_Impression_Revenue, which is why
 * three calls give 3.
 */
package app.ads

import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.ma.sm.App
import testutil.LocalServer
import testutil.uploadsDone

@RunWith(RobolectricTestRunner::class)
class AdRevenueReporterTest {
    private val server = LocalServer()

    @After
    fun close() {
        server.close()
        // Ad.totalNew is global, so it is put back to 24 for the tests that follow.
        Ad.totalNew = 24L
    }

    @Test
    fun reportsTotalsFromOneCentAndA001OnlyWithinTotalNewHoursOfInstall() = runBlocking {
        val analytics = FirebaseAnalytics.getInstance(App.app).events.apply { clear() }
        fun count(name: String): Int {
            assertTrue(uploadsDone())
            return analytics.count { it.first == name }
        }
        val info = shadowOf(App.app.packageManager).getInternalMutablePackageInfo(App.app.packageName)
        // An install 25 hours old is outside a 24-hour window and inside the 26-hour one used
        // further down.
        info.firstInstallTime = System.currentTimeMillis() - 25 * 3_600_000L
        Ad.totalNew = 24L
        Ad.localTotal = 0L
        reportAdRevenue(9_999, "USD", "admob", "id1", "finish", "AppOpenAd", 1)
        assertEquals(0, count("Total_Ads_Revenue_001"))
        assertEquals(9_999L, Ad.localTotal)
        reportAdRevenue(1, "USD", "admob", "id1", "finish", "AppOpenAd", 1)
        assertEquals(1, count("Total_Ads_Revenue_001"))
        assertEquals(0, count("Total_Ads_Revenue_A001"))
        assertEquals(0L, Ad.localTotal)
        Ad.totalNew = 26L
        reportAdRevenue(10_000, "USD", "admob", "id1", "finish", "AppOpenAd", 1)
        assertEquals(2, count("Total_Ads_Revenue_001"))
        assertEquals(1, count("Total_Ads_Revenue_A001"))
        assertEquals(3, count("Ad_Impression_Revenue"))
    }
}
