// Stand-in for AppsFlyer (not served by any registry): AFAdRevenueData, one ad revenue event.
package com.appsflyer;

public final class AFAdRevenueData {

    private final double revenue;

    public AFAdRevenueData(String monetizationNetwork, MediationNetwork mediationNetwork,
            String currencyIso4217Code, double revenue) {
        this.revenue = revenue;
    }

    public double getRevenue() {
        return revenue;
    }
}
