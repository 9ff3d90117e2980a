// Stand-in for AppsFlyer (not served by any registry): an SDK-internal class that the app calls as
// m.p() (NotificationChannelSetup). It does nothing.
package com.appsflyer.internal;

public final class m {

    private m() {
    }

    public static void p() {
    }
}
