// Stand-in for Firebase Remote Config interop (not served by any registry): a subscriber to
// rollouts states.
package com.google.firebase.remoteconfig.interop.rollouts;

public interface RolloutsStateSubscriber {

    void onRolloutsStateChanged(RolloutsState rolloutsState);
}
