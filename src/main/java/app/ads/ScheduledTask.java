/*
 * A TimerTask whose every run calls FeatureFlags.launchTypedJob on the Timer's thread.
 */
package app.ads;

import java.util.TimerTask;

public final class ScheduledTask extends TimerTask {

    @Override
    public final void run() {
        FeatureFlags.launchTypedJob();
    }
}
