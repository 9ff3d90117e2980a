// Stand-in for Firebase Remote Config internals (not served by any registry): only the type of a
// fetch's response, which the app's copies use as a type.
package com.google.firebase.remoteconfig.internal;

public final class ConfigFetchHandler {

    private ConfigFetchHandler() {
    }

    public static final class FetchResponse {
    }
}
