// Stand-in for Firebase A/B Testing (not served by any registry): keeps the experiments it is given
// through b(experiments), the name the app's copy of Remote Config internals calls.
package com.google.firebase.abt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FirebaseABTesting {

    private volatile List<Map<String, String>> experiments = new ArrayList<>();

    public void b(List<Map<String, String>> experiments) throws AbtException {
        this.experiments = new ArrayList<>(experiments);
    }
}
