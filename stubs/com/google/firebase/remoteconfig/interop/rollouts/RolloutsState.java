// Stand-in for Firebase Remote Config interop (not served by any registry): a rollouts state. The
// stand-in source has no rollouts, so it carries nothing.
package com.google.firebase.remoteconfig.interop.rollouts;

public final class RolloutsState {
}
