/*
 * Receives a sync trigger carrying subreddit, comments and page extras, and starts SyncService
 * with the same extras while holding a wake lock.
 */
package com.jalvavik.reddit_sync.tasker;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.jalvavik.reddit_sync.service.SyncService;

import app.helpers.CrashlyticsLogger;

public class FireReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String subreddit = intent.getStringExtra(SUBREDDIT);
        boolean comments = intent.getBooleanExtra(COMMENTS, false);
        // Missing extras become a null subreddit, no comments and 5 pages.
        int pages = intent.getIntExtra(PAGES, 5);

        Intent startServiceIntent = new Intent(context, SyncService.class);
        startServiceIntent.putExtra(SUBREDDIT, subreddit);
        startServiceIntent.putExtra(COMMENTS, comments);
        startServiceIntent.putExtra(PAGES, pages);

        // An exception from starting the service is passed to CrashlyticsLogger and not rethrown,
        // so the receiver returns normally.
        try {
            WakefulBroadcastReceiver.startWakefulService(context, startServiceIntent);
        } catch (Exception e) {
            CrashlyticsLogger.logException(e);
        }
    }

    /**
     * The same keys name the extras that EditActivity returns and that this receiver writes into
     * the SyncService intent.
     */
    public static final String SUBREDDIT = "com.exampledev.reddit_sync.pro.subreddit";
    public static final String COMMENTS = "com.exampledev.reddit_sync.pro.comments";
    public static final String PAGES = "com.exampledev.reddit_sync.pro.pages";
}
