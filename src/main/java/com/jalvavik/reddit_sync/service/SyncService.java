/*
 * Runs a background sync started by an intent. It requests a number of post pages for one
 * subreddit one after another, then optionally requests comments for the listed subreddits one at
 * a time, keeping a progress notification updated. Each step is a network request whose listener
 * starts the next, and SyncCallback and CursorLoadListener carry the chain from posts to comments.
 * A run ends by replacing the progress notification with a synced or error notification under the
 * same id, then releasing the wakeful intent.
 */
package com.jalvavik.reddit_sync.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Pair;

import androidx.core.app.NotificationCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.helpers.FragmentHelper;
import app.helpers.CrashlyticsLogger;
import app.helpers.AppIcons;
import app.helpers.NotificationChannels;

import app.request.CommentsRequest;
import app.request.PostsRequest;

import app.prefs2.SubredditSorts;

import app.net.requests.RequestHelper;

import model.SyncResult;

public class SyncService extends IntentService {

    /**
     * Per-run state, set in onHandleIntent on a fresh instance. notificationId keeps the progress,
     * synced and error notifications of one run in one slot.
     */
    Intent intent;
    String subreddit;
    int notificationId;
    boolean comments;
    int pages;

    public SyncService() {
        super("SyncService");

        // If the process dies before onHandleIntent returns, the intent is delivered again instead
        // of being dropped.
        setIntentRedelivery(true);
    }

    /**
     * Releases the wake lock that WakefulBroadcastReceiver took for this intent. Any exception is
     * logged rather than thrown, so the notification posted just before still stands.
     */
    private void completeWakefulIntent() {
        try {
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
        } catch (Exception e) {
            CrashlyticsLogger.logException(e);
        }
    }

    /**
     * Syncs comments for subreddits[index], then calls itself with index + 1 from the success
     * listener, so requests run one at a time. For example, with 3 entries it goes 0, 1, 2 and
     * then shows the synced notification. Any error shows the error notification and ends the
     * chain.
     */
    final void syncComments(final Context ctx, final Pair<String, String>[] subreddits, final int index) {

        // Progress shows index out of the count, so the bar reads 0 of 3 while the first of three
        // requests runs.
        showProgressNotification("Syncing comments", subreddits.length, index);


        RequestHelper.submitRequest(ctx, new CommentsRequest(ctx, subreddits[index].second, subreddits[index].first, null, SettingsSingleton.getInstance().commentSort, true, false, false, new Response.Listener<Void>() {
            @Override
            public void onResponse(Void response) {
                // The activity or fragment housing this request has been destroyed, so stop processing
                if (FragmentHelper.isActivityDestroyed(ctx)) {
                    return;
                }

                if (index + 1 < subreddits.length) {
                    syncComments(ctx, subreddits, index + 1);
                } else {
                    showSyncedNotification();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showErrorNotification();
            }
        }));

    }

    /**
     * Requests one page of posts. SyncCallback continues with the next page or moves on to
     * comments, and the error listener ends the run.
     */
    final void syncPosts(final Context context, String sort, String timeFilter,
                                final int pages, final String subreddit, SyncResult result,
                                final int page, final boolean comments) {

        // Show a notification with the current progress
        showProgressNotification("Syncing " + subreddit, pages, page);

        // The sort and time filter for the request come from SubredditSorts for this subreddit,
        // replacing the values passed in.
        Pair<String, String> pair = SubredditSorts.getSort(subreddit);
        sort = pair.first;
        timeFilter = pair.second;

        // Sync posts
        RequestHelper.submitRequest(context, new PostsRequest(context, System.currentTimeMillis(), subreddit, timeFilter, sort, result, false, result == null, new SyncCallback(SyncService.this, context, page, pages, timeFilter, sort, subreddit, comments), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showErrorNotification();
            }
        }));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Each intent gets its own object for its state, since its requests answer after this
        // returns and the next intent would otherwise overwrite the fields they read.
        SyncService run = new SyncService();
        run.intent = intent;
        // The narrowing cast keeps the low 32 bits of the clock value, so the id can be negative.
        run.notificationId = (int) System.currentTimeMillis();

        run.subreddit = intent.getStringExtra(com.jalvavik.reddit_sync.tasker.FireReceiver.SUBREDDIT);
        run.comments = intent.getBooleanExtra(com.jalvavik.reddit_sync.tasker.FireReceiver.COMMENTS, false);
        // Without a pages extra, five pages are synced.
        run.pages = intent.getIntExtra(com.jalvavik.reddit_sync.tasker.FireReceiver.PAGES, 5);

        // Starts at page 0 with a new SyncResult; the request answers after this method has
        // returned.
        run.syncPosts(this, SettingsSingleton.getInstance().postSort.first, SettingsSingleton.getInstance().postSort.second, run.pages, run.subreddit, new SyncResult(), 0, run.comments);
    }

    void showSyncedNotification() {
        NotificationManager notificationManager = (NotificationManager) RedditApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(RedditApplication.getContext());

        notificationBuilder.setContentTitle("Content synced")
                .setTicker("Content synced")
                .setSmallIcon(R.drawable.ic_file_download_white_24dp)
                .setChannelId(NotificationChannels.getGenericChannelId());

        notification = notificationBuilder.build();

        // Uses the same id as the progress notification, so it replaces the progress bar.
        notificationManager.notify(notificationId, notification);

        completeWakefulIntent();
    }

    void showErrorNotification() {
        NotificationManager notificationManager = (NotificationManager) RedditApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(RedditApplication.getContext());

        notificationBuilder.setContentTitle("Error syncing content")
                .setTicker("Error syncing content")
                .setSmallIcon(R.drawable.ic_close_white_24dp)
                .setChannelId(NotificationChannels.getGenericChannelId());

        notification = notificationBuilder.build();

        notificationManager.notify(notificationId, notification);

        completeWakefulIntent();
    }

    void showProgressNotification(String title, int total, int current) {
        NotificationManager notificationManager = (NotificationManager) RedditApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(RedditApplication.getContext());

        notificationBuilder.setContentTitle(title)
                .setTicker(title)
                .setSmallIcon(AppIcons.getSyncIconResource())
                .setChannelId(NotificationChannels.getGenericChannelId());

        // A determinate bar with maximum total and position current. For example, page 2 of 5
        // shows 2/5, and the last page shows 4/5 until the synced notification replaces it.
        notificationBuilder.setProgress(total, current, false);

        notification = notificationBuilder.build();

        notificationManager.notify(notificationId, notification);
    }

}
