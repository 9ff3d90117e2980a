// Stand-in for Firebase Remote Config internals (not served by any registry): one set of fetched
// key/value pairs, with the fetch time in c and the A/B experiments in d (the names the app's copies
// of Remote Config internals use). The stand-in source has no experiments, so d is empty.
package com.google.firebase.remoteconfig.internal;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;

public final class ConfigContainer {

    private final Map<String, String> configs;
    public final Date c;
    public final JSONArray d;

    public ConfigContainer(Map<String, String> configs, Date fetchTime) {
        this.configs = Collections.unmodifiableMap(new LinkedHashMap<>(configs));
        this.c = fetchTime;
        this.d = new JSONArray();
    }

    public Map<String, String> getConfigs() {
        return configs;
    }
}
