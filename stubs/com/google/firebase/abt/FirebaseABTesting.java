// Stand-in for Firebase A/B Testing (not served by any registry): takes the experiments through
// b(experiments), the name the app's copy of Remote Config internals calls; nothing reads them.
package com.google.firebase.abt;

import java.util.List;
import java.util.Map;

public final class FirebaseABTesting {

    public void b(List<Map<String, String>> experiments) throws AbtException {
    }
}
