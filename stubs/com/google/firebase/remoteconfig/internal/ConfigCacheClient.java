// Stand-in for Firebase Remote Config internals (not served by any registry): an in-memory holder of
// one ConfigContainer (fetched or activated), under the names the app's copies of Remote Config
// internals use: a is its executor, b its storage client, c the Task of the held container, b()
// returns that Task.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

public final class ConfigCacheClient {

    public final Executor a;
    public final ConfigStorageClient b;
    public Task<ConfigContainer> c = Tasks.forResult(null);

    public ConfigCacheClient(Executor executor, ConfigStorageClient storageClient) {
        this.a = executor;
        this.b = storageClient;
    }

    public synchronized Task<ConfigContainer> b() {
        return c;
    }

    /** Holds container from now on; returns the Task of it, as the real put(container) does. */
    public synchronized Task<ConfigContainer> put(ConfigContainer container) {
        c = Tasks.forResult(container);
        return c;
    }

    /** The held container, or null when there is none (or its Task has not succeeded). */
    public synchronized ConfigContainer current() {
        return c.isSuccessful() ? c.getResult() : null;
    }
}
