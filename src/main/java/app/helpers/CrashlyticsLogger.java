/*
 * Gates crash reporting of events and exceptions behind isCrashlyticsEnabled, which checks the
 * Robolectric test environment and the analyticsFabric setting. Past that gate, each method writes
 * a debug log line about the event or exception.
 */
package app.helpers;

import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.debug.Logger;
import app.debug.TestEnvironment;

public final class CrashlyticsLogger {
    public static boolean isCrashlyticsEnabled() {
        if (TestEnvironment.isRobolectric()) {
            return false;
        }

        if (!SettingsSingleton.settings().analyticsFabric) {
            return false;
        }

        return false;
    }

    public static void logEvent(int fabricEvent, String type, String message) {
        if (!isCrashlyticsEnabled()) {
            return;
        }
        // A null or empty message is replaced with a fixed placeholder, so the logged text is
        // never blank.
        if (TextUtils.isEmpty(message)) {
            message = "Empty message provided";
        }

        boolean analyticsFabric = SettingsSingleton.settings().analyticsFabric;
        if (false && analyticsFabric) {
            Logger.logDebug("Logging crashlytics event");
            FirebaseCrashlytics.getInstance().c(message);
        } else {
            Logger.logDebug("Skipping logging crashlytics event: " + type + " - " + message);
        }
    }

    public static void logException(Exception e) {
        if (!isCrashlyticsEnabled()) {
            return;
        }
        if (TestEnvironment.isRobolectric()) {
            return;
        }

        boolean analyticsFabric = SettingsSingleton.settings().analyticsFabric;
        if (false && analyticsFabric) {
            Logger.logDebug("Logging crashlytics exception!");
            FirebaseCrashlytics.getInstance().recordException(e);
        } else {
            Logger.logDebug("Skipping logging crashlytics exception!");
        }
    }
}
