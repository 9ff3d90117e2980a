// Stand-in for Firebase Remote Config internals (not served by any registry): builds the rollouts
// state of a container, under the name the app's copies call, a(container). The stand-in source has
// no rollouts, so every state is empty.
package com.google.firebase.remoteconfig.internal.rollouts;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;

public final class RolloutsStateFactory {

    public RolloutsState a(ConfigContainer container) throws FirebaseRemoteConfigException {
        return new RolloutsState();
    }
}
