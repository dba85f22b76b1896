package com.jalvavik.reddit_sync.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvavik.reddit_sync.RedditApplication;

/**
 * Told when the Monet (wallpaper) colours or the custom theme change; open screens register one
 * while started to refresh their colours.
 */
public abstract class MonetThemeReceiver extends BroadcastReceiver {
    private static final String ACTION = "com.jalvavik.reddit_sync.MONET_THEME_CHANGED";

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
