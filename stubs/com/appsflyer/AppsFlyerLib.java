// Stand-in for AppsFlyer (not served by any registry): AppsFlyerLib.logAdRevenue only records the
// last call (readable through the getters) and sends nothing.
package com.appsflyer;

import java.util.Map;

public final class AppsFlyerLib {

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private volatile AFAdRevenueData lastAdRevenueData;
    private volatile Map<String, Object> lastAdRevenueParameters;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public synchronized void logAdRevenue(AFAdRevenueData adRevenueData, Map<String, Object> additionalParameters) {
        lastAdRevenueData = adRevenueData;
        lastAdRevenueParameters = additionalParameters;
    }

    public AFAdRevenueData getLastAdRevenueData() {
        return lastAdRevenueData;
    }

    public Map<String, Object> getLastAdRevenueParameters() {
        return lastAdRevenueParameters;
    }
}
