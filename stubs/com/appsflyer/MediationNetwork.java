// Stand-in for AppsFlyer (not served by any registry): the mediation network of an ad revenue event.
package com.appsflyer;

public enum MediationNetwork {
    GOOGLE_ADMOB
}
