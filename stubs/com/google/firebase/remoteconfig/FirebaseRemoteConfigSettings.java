// Stand-in for Firebase Remote Config (not served by any registry): the settings builder, with the
// member the app calls, Builder.setMinimumFetchIntervalInSeconds(seconds). The stand-in fetches
// whenever asked, so the interval is not used.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigSettings {

    private FirebaseRemoteConfigSettings() {
    }

    public static final class Builder {

        public Builder() {
        }

        public Builder setMinimumFetchIntervalInSeconds(long minimumFetchIntervalInSeconds) {
            return this;
        }
    }
}
