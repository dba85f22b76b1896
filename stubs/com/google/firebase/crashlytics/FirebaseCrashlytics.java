// Stand-in for Firebase Crashlytics: records nothing (c(message) = log(message)).
package com.google.firebase.crashlytics;

/**
 * Drops every log and exception, unlike Crashlytics, which records them.
 */
public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
    }

    public void c(String message) {
        log(message);
    }

    public void recordException(Throwable throwable) {
    }
}
