// Stand-in for Firebase Crashlytics internals (not served by any registry): the rollouts subscriber
// that Crashlytics registers with Remote Config. It ignores the states it gets.
package com.google.firebase.crashlytics.internal;

import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

public final class CrashlyticsRemoteConfigListener implements RolloutsStateSubscriber {

    @Override
    public void onRolloutsStateChanged(RolloutsState rolloutsState) {
    }
}
