// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings (Builder.d(s) =
// setMinimumFetchIntervalInSeconds(s)).
package com.google.firebase.remoteconfig;

/**
 * A negative fetch interval is kept here, where Remote Config's builder throws
 * IllegalArgumentException.
 */
public class FirebaseRemoteConfigSettings {
    private final long minimumFetchIntervalInSeconds;

    FirebaseRemoteConfigSettings(Builder builder) {
        this.minimumFetchIntervalInSeconds = builder.interval;
    }

    public long getMinimumFetchIntervalInSeconds() {
        return minimumFetchIntervalInSeconds;
    }

    public static class Builder {
        private long interval = 43200;

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            this.interval = seconds;
            return this;
        }

        public Builder d(long seconds) {
            return setMinimumFetchIntervalInSeconds(seconds);
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
