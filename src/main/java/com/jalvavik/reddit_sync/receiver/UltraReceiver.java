package com.jalvavik.reddit_sync.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.jalvavik.reddit_sync.ultra.jobs.QueryPurchaseTokenJob;

/**
 * Handles the Ultra subscription messages that change the purchase state. Open settings screens
 * register one while started, to rebuild when the Ultra state changes.
 */
public abstract class UltraReceiver extends BroadcastReceiver {
    private static final String ACTION = "com.jalvavik.reddit_sync.ULTRA_CHANGED";

    public static String getAction() {
        return ACTION;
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

    /**
     * A cancelled subscription stays paid until it runs out, so the stored purchase is checked
     * against the store again rather than dropped.
     */
    public static void handleCancelled() {
        QueryPurchaseTokenJob.scheduleQuery();
    }
}
