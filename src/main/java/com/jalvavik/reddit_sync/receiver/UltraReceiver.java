package com.jalvavik.reddit_sync.receiver;

import com.jalvavik.reddit_sync.ultra.jobs.QueryPurchaseTokenJob;

/**
 * Handles the Ultra subscription messages that change the purchase state.
 */
public final class UltraReceiver {
    private UltraReceiver() {
    }

    /**
     * A cancelled subscription stays paid until it runs out, so the stored purchase is checked
     * against the store again rather than dropped.
     */
    public static void handleCancelled() {
        QueryPurchaseTokenJob.scheduleQuery();
    }
}
