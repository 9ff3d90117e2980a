// Stand-in for Firebase Remote Config internals (not served by any registry): names the file a
// config cache would be kept in: a is the Context, b the file name (the names the app's copies of
// Remote Config internals use). The stand-in keeps its caches in memory and writes no file.
package com.google.firebase.remoteconfig.internal;

import android.content.Context;

public final class ConfigStorageClient {

    public final Context a;
    public final String b;

    public ConfigStorageClient(Context context, String fileName) {
        this.a = context;
        this.b = fileName;
    }
}
