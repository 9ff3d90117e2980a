// Stand-in for Firebase Remote Config (not served by any registry): a small working replacement.
// fetchAndActivate() reads a flat JSON object {"key": value, ...} from the source that the system
// property remoteconfig.source names (a file path, or an http:// URL such as a local server), on a
// single background thread, and makes those pairs the active values; the getters answer from the
// active values, with "" / false / 0 for a missing key. A source that is not set or cannot be read
// leaves the active values as they were and fails the returned Task.
// The fields a, b, c, d, j and the static e(...) carry the names that the app's copies of Remote
// Config internals use (A/B Testing, executor, fetched cache, activated cache, rollouts handler,
// experiments to maps).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.abt.FirebaseABTesting;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FirebaseRemoteConfig {

    /** The system property that names the config source: a file path or an http(s) URL. */
    public static final String SOURCE_PROPERTY = "remoteconfig.source";

    private static final Set<String> TRUE_WORDS = new HashSet<>(Arrays.asList("1", "true", "t", "yes", "y", "on"));
    private static final int TIMEOUT_MS = 10_000;

    private static FirebaseRemoteConfig instance;

    public final FirebaseABTesting a = new FirebaseABTesting();
    public final Executor b;
    public final ConfigCacheClient c;
    public final ConfigCacheClient d;
    public final RolloutsStateSubscriptionsHandler j;

    private FirebaseRemoteConfig() {
        b = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "remoteconfig");
            thread.setDaemon(true);
            return thread;
        });
        c = new ConfigCacheClient(b, new ConfigStorageClient(null, "fetched.json"));
        d = new ConfigCacheClient(b, new ConfigStorageClient(null, "activated.json"));
        j = new RolloutsStateSubscriptionsHandler(b);
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * Fetches the pairs from the source and activates them. The Task ends with true once they are
     * active, or with the exception that kept them from being read.
     */
    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> result = new TaskCompletionSource<>();
        b.execute(() -> {
            try {
                d.put(new ConfigContainer(fetch(), new Date()));
                result.setResult(true);
            } catch (Exception e) {
                result.setException(e);
            }
        });
        return result.getTask();
    }

    public String getString(String key) {
        String value = getAll().get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        String value = getAll().get(key);
        return value != null && TRUE_WORDS.contains(value.trim().toLowerCase(Locale.ROOT));
    }

    public long getLong(String key) {
        String value = getAll().get(key);
        try {
            return value == null ? 0L : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** All active pairs, every value as text. */
    public Map<String, String> getAll() {
        ConfigContainer active = d.current();
        return active == null ? Collections.emptyMap() : active.getConfigs();
    }

    /** Turns a JSON array of flat objects into one map of text values per object. */
    public static List<Map<String, String>> e(JSONArray array) throws JSONException {
        List<Map<String, String>> maps = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
            maps.add(map);
        }
        return maps;
    }

    private static Map<String, String> fetch() throws FirebaseRemoteConfigClientException {
        String source = System.getProperty(SOURCE_PROPERTY, "").trim();
        if (source.isEmpty()) {
            throw new FirebaseRemoteConfigClientException("No config source: set the system property " + SOURCE_PROPERTY);
        }
        try {
            JSONObject json = new JSONObject(read(source));
            Map<String, String> values = new LinkedHashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, String.valueOf(json.get(key)));
            }
            return values;
        } catch (IOException | JSONException e) {
            throw new FirebaseRemoteConfigClientException("Could not read the config source " + source, e);
        }
    }

    private static String read(String source) throws IOException {
        if (!source.startsWith("http://") && !source.startsWith("https://")) {
            try (InputStream in = new FileInputStream(source)) {
                return readAll(in);
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " from " + source);
            }
            try (InputStream in = connection.getInputStream()) {
                return readAll(in);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
