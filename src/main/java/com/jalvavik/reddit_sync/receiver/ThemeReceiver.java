package com.jalvavik.reddit_sync.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvavik.reddit_sync.RedditApplication;

/**
 * Told when the day/night theme changes; open screens register one while started to reload their
 * night mode.
 */
public abstract class ThemeReceiver extends BroadcastReceiver {
    private static final String ACTION = "com.jalvavik.reddit_sync.THEME_CHANGED";

    public static String getAction() {
        return ACTION;
    }

    /** Tells every registered receiver that the theme changed. */
    public static void notifyThemeChanged() {
        Context context = RedditApplication.getContext();
        context.sendBroadcast(new Intent(ACTION).setPackage(context.getPackageName()));
    }

    /** Unregisters a receiver that may be null or already gone. */
    public static void unregister(Context context, BroadcastReceiver receiver) {
        if (receiver == null) return;
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // Not registered.
        }
    }
}
