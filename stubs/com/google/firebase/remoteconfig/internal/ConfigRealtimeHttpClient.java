// Stand-in for Firebase Remote Config internals (not served by any registry): the real-time update
// connection's helpers under the names the app's copies use: m is the namespace, c(namespace) the
// URL to connect to (the stand-in has no real-time service and answers with the configured source,
// the system property remoteconfig.source), i(connection, installationId, token) sets the request
// headers.
package com.google.firebase.remoteconfig.internal;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.net.HttpURLConnection;

public final class ConfigRealtimeHttpClient {

    public final String m;

    public ConfigRealtimeHttpClient(String namespace) {
        this.m = namespace;
    }

    public String c(String namespace) {
        return System.getProperty(FirebaseRemoteConfig.SOURCE_PROPERTY, "");
    }

    public void i(HttpURLConnection connection, String installationId, String authToken) {
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("X-Installation-Id", installationId);
        connection.setRequestProperty("X-Installation-Auth-Token", authToken);
    }
}
