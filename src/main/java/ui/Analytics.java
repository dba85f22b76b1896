package ui;

import android.content.Context;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.debug.Logger;

/**
 * Notes screens and events in the app's own log, and only while the user allows tracking
 * (Settings, "tracking_fabric"). Nothing is sent anywhere.
 */
public final class Analytics {

    private static final String TAG = "Analytics";

    private Analytics() {
    }

    /** Notes an event, such as an error the user saw. */
    public static void logMessage(String message, Context context) {
        if (SettingsSingleton.getInstance().analyticsFabric) {
            Logger.logInfoWithTag(TAG, message);
        }
    }

    /** Notes that a screen was opened. */
    public static void logScreen(String screen) {
        if (SettingsSingleton.getInstance().analyticsFabric) {
            Logger.logInfoWithTag(TAG, "Screen: " + screen);
        }
    }
}
