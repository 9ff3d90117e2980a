// Stand-in for Firebase Remote Config internals (not served by any registry): the rollouts
// subscribers and what they are notified with, under the names the app's copies use: b builds the
// state, c is the executor subscribers are notified on, d the subscribers.
package com.google.firebase.remoteconfig.internal.rollouts;

import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class RolloutsStateSubscriptionsHandler {

    public final RolloutsStateFactory b = new RolloutsStateFactory();
    public final Executor c;
    public final Set<RolloutsStateSubscriber> d = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public RolloutsStateSubscriptionsHandler(Executor executor) {
        this.c = executor;
    }
}
