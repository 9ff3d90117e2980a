/*
 * Reports one ad impression's revenue, given in micro-units, to the telemetry repository, then to
 * analytics, Facebook and AppsFlyer. Small amounts pile up in Ad.localTotal until they reach 0.01
 * units. At that point they are sent as one aggregate total, and also as a second event when the
 * install is recent. Analytics events run on Telemetry.scope, while SDK calls run inline with
 * their errors swallowed.
 */
package app.ads

import android.os.Bundle
import android.text.format.DateUtils
import androidx.core.os.bundleOf
import com.appsflyer.AFAdRevenueData
import com.appsflyer.AppsFlyerLib
import com.appsflyer.MediationNetwork
import com.facebook.appevents.AppEventsLogger
import app.action.AppUtils
import java.math.BigDecimal
import java.util.Currency
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.launch

suspend fun reportAdRevenue(
    impressionValue: Long,
    currencyCode: String,
    adSource: String,
    adUnitId: String,
    placement: String,
    type: String,
    precision: Int
) {
    Telemetry.processJson(
        Telemetry.repository.startAds(
            impressionValue, currencyCode, "admob", adSource,
            adUnitId, placement, type, precision
        )
    )

    // Ad.localTotal holds micro-units not yet reported. For example, 4000 pending plus a 7000
    // impression gives 11000, which is 0.011 and crosses the threshold. That amount is logged as
    // one total and the counter resets to zero.
    val prev = Ad.localTotal
    val updated = prev + impressionValue
    val usd = updated / 1e6

    if (usd >= 0.01) {
        Ad.localTotal = 0L

        Telemetry.scope.launch {
            Telemetry.logAnalyticsEvent(
                "Total_Ads_Revenue_001",
                bundleOf("value" to usd, "currency" to currencyCode)
            )
        }

        // Errors are swallowed, such as Currency.getInstance rejecting an unknown code, so the
        // later reporting still runs.
        try {
            AppEventsLogger.newLogger(AppUtils.getApp())
                .logPurchase(BigDecimal(usd), Currency.getInstance(currencyCode))
        } catch (_: Throwable) {
        }

        // Within Ad.totalNew hours after install, also send A001
        if (System.currentTimeMillis() - Telemetry.repository.installTime() <= Ad.totalNew * DateUtils.HOUR_IN_MILLIS) {
            Telemetry.scope.launch {
                Telemetry.logAnalyticsEvent(
                    "Total_Ads_Revenue_A001",
                    bundleOf("value" to usd, "currency" to currencyCode)
                )
            }
        }
    } else {
        // Accumulate until the total reaches 0.01
        Ad.localTotal = updated
    }

    // This per-impression value is sent on every call, whether or not the aggregate threshold was
    // reached.
    val usdUnit = impressionValue / 1e6
    Telemetry.scope.launch {
        Telemetry.logAnalyticsEvent(
            "Ad_Impression_Revenue",
            bundleOf(
                "value" to usdUnit,
                "currency" to currencyCode,
                "precisionType" to precision.toString(),
                "adNetwork" to "admob",
                "adFormat" to type
            )
        )
    }

    // Any AppsFlyer failure is ignored so that the Facebook impression event below still gets
    // logged.
    try {
        val revenueData = AFAdRevenueData("admob", MediationNetwork.GOOGLE_ADMOB, currencyCode, usdUnit)
        val extras = HashMap<String, Any>()
        extras["country"] = Locale.getDefault().country
        extras["ad_unit"] = adUnitId
        extras["ad_type"] = type
        extras["placement"] = placement
        AppsFlyerLib.getInstance().logAdRevenue(revenueData, extras)
    } catch (_: Throwable) {
    }

    try {
        val logger = AppEventsLogger.newLogger(AppUtils.getApp())
        val params = Bundle()
        params.putString("fb_currency", currencyCode)
        logger.logEvent("AdImpression", usdUnit, params)
    } catch (_: Throwable) {
    }

}
