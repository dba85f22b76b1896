package com.jalvavik.reddit_sync.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.helpers.WatchManager;

/**
 * The "Stop watching" action of a watched subreddit's notification: stops watching the subreddit
 * in the "subreddit" extra and removes the notification in the "notification_id" extra.
 */
public class CancelWatchReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String subreddit = intent.getStringExtra("subreddit");
        if (subreddit != null) {
            WatchManager.unwatch(context, subreddit);
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(intent.getIntExtra("notification_id", -1));
    }
}
