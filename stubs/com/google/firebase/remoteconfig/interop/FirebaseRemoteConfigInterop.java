// Stand-in for Firebase Remote Config interop (not served by any registry): how another SDK
// registers a rollouts subscriber, under the name the app's copy calls, a(subscriber).
package com.google.firebase.remoteconfig.interop;

import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

public interface FirebaseRemoteConfigInterop {

    void a(RolloutsStateSubscriber subscriber);
}
