/*
 * A periodic WorkManager job that checks each watched subreddit's newest post and posts a
 * notification for every subreddit whose value changed. runCheck takes an iterator over
 * WatchManager's watched names. checkNextSubreddit walks that iterator one request at a time,
 * calling itself again from each success handler, so requests never overlap. The first error stops
 * the walk and fails the run. After the last name the run succeeds, and the periodic work is
 * cancelled once nothing is watched. setupWatchJob enqueues the 15-minute periodic work only while
 * at least one subreddit is watched.
 */
package com.jalvavik.reddit_sync.jobs;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.app.NotificationCompat;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkerParameters;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.common.util.concurrent.ListenableFuture;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.receiver.CancelWatchReceiver;
import com.jalvavik.reddit_sync.ui.activities.CasualActivity;

import app.debug.Logger;

import app.helpers.AppIcons;
import app.helpers.NotificationChannels;
import app.helpers.WatchManager;

import app.net.requests.RequestHelper;

import app.request.NewestPostRequest;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

import work.WorkCompleter;
import work.WorkManagerHelper;

public class WatchSubredditJob extends ListenableWorker {

    /**
     * Unique periodic work name, shared by scheduleTimedJob and the cancel that runs when the
     * watch list is empty.
     */
    private static String WORK_NAME = "watch_subreddits";


    public WatchSubredditJob(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * Each call consumes one name; the success handler calls again with the same iterator. The
     * chain ends when hasNext is false or a request fails, and an empty list finishes on the first
     * call.
     */
    private void checkNextSubreddit(final WorkCompleter completer, final Iterator<String> iterator) {
        Logger.logDebugWithTag("WatchSubredditJob", "Starting checkWatchedSubreddits inner");
        if (iterator.hasNext()) {
            final String subreddit = iterator.next();
            Logger.logDebugWithTag("WatchSubredditJob", "Checking the next subreddit: " + subreddit);

            RequestHelper.submitRequest(RedditApplication.getAppContext(), new NewestPostRequest(RedditApplication.getAppContext(), subreddit, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The stored value is read before addWatch overwrites it below. For example, a
                    // stored "abc" with a response of "abd" gives a notification, while equal
                    // values do not; StringUtils treats two nulls as equal.
                    boolean isDifferent = !StringUtils.equals(WatchManager.getWatchedValue(subreddit), response);

                    Logger.logDebugWithTag("WatchSubredditJob", "Last post in " + subreddit + " updated: " + isDifferent);

                    // The latest value is stored even when it has not changed, so the next run
                    // compares against this response.
                    WatchManager.addWatch(subreddit, response);

                    if (isDifferent) {
                        showNewPostsNotification(RedditApplication.getAppContext(), subreddit);
                    }

                    checkNextSubreddit(completer, iterator);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Logger.logDebugWithTag("WatchSubredditJob", "Encountered an error: " + error);

                    // The remaining subreddits are skipped on an error, and their stored values
                    // stay as they were.
                    completer.onFailure();
                }
            }));
        } else {
            Logger.logDebugWithTag("WatchSubredditJob", "There are no subreddits left to check!");

            completer.onFinished();

            // Checked after the walk, so the periodic work stops once the last watch is removed.
            // Otherwise it keeps running every period.
            if (!WatchManager.hasWatchedSubs()) {
                WorkManagerHelper.cancelWork(WatchSubredditJob.WORK_NAME);
            }
        }
    }

    private Object runCheck(CallbackToFutureAdapter.Completer<Result> completer) throws Exception {
        WorkCompleter workCompleter = new WorkCompleter() {
            @Override
            public void onFailure() {
                completer.set(Result.failure());
            }

            @Override
            public void onFinished() {
                completer.set(Result.success());
            }
        };
        // The iterator is taken from the watched names at the start of each run.
        checkNextSubreddit(workCompleter, WatchManager.getWatchedNames().iterator());
        return workCompleter;
    }


    /**
     * 15 minutes is the minimum period WorkManager allows. REPLACE swaps out any existing periodic
     * work with this name, so the first run comes 30 seconds after each call.
     */
    private static void scheduleTimedJob(Context context) {
        Logger.logDebugWithTag("WatchSubredditJob", "Scheduling timed job");
        PeriodicWorkRequest periodicWorkRequest = new PeriodicWorkRequest.Builder(WatchSubredditJob.class, 15, TimeUnit.MINUTES)
                .setInitialDelay(30, TimeUnit.SECONDS)
                .setConstraints(Constraints.NONE)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30 * 1000, TimeUnit.MILLISECONDS)
                .build();
        WorkManagerHelper.enqueueUniquePeriodic(WatchSubredditJob.WORK_NAME, ExistingPeriodicWorkPolicy.REPLACE, periodicWorkRequest);
    }

    /**
     * Schedules only; when nothing is watched it leaves existing work alone, and cancellation
     * happens at the end of checkNextSubreddit.
     */
    public static void setupWatchJob(Context context) {
        Logger.logDebugWithTag("WatchSubredditJob", "Setting up the watch Subreddit job");
        // Schedule a new job
        if (WatchManager.hasWatchedSubs()) {
            Logger.logDebugWithTag("WatchSubredditJob", "Scheduling an immediate job");
            scheduleTimedJob(context);
        } else {
            Logger.logDebugWithTag("WatchSubredditJob", "There are no longer subreddits to watch");
        }
    }

    private static void showNewPostsNotification(Context context, String sub) {
        long when = System.currentTimeMillis();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setChannelId(NotificationChannels.getPassiveChannelId());
        builder.setSmallIcon(AppIcons.getSyncIconResource());
        builder.setWhen(when);
        builder.setContentTitle("/r/" + sub + " has new posts");
        builder.setTicker("/r/" + sub + " has new posts");
        Intent newIntent = new Intent(context, CasualActivity.class);
        newIntent.putExtra("url", sub);
        newIntent.putExtra("sort_new", true);
        // The truncated clock value serves as the notification id and as the request code of both
        // PendingIntents. It is also passed to CancelWatchReceiver along with the subreddit.
        int uniqueId = (int) when;
        // Tapping the notification opens CasualActivity with the subreddit as its url extra and
        // the sort_new flag set.
        builder.setContentIntent(PendingIntent.getActivities(context, uniqueId, new Intent[]{newIntent}, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        Intent delIntent = new Intent(context, CancelWatchReceiver.class);
        delIntent.putExtra("subreddit", sub);
        delIntent.putExtra("notification_id", uniqueId);
        // FLAG_CANCEL_CURRENT drops any earlier broadcast PendingIntent with the same request code
        // before creating this one; action icon 0 means no icon.
        builder.addAction(0, "Stop watching", PendingIntent.getBroadcast(context, uniqueId, delIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        Notification updateNote = builder.build();
        updateNote.flags |= Notification.FLAG_AUTO_CANCEL;
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(uniqueId, updateNote);
    }

    @Override
    public ListenableFuture<Result> startWork() {
        Logger.logDebugWithTag("WatchSubredditJob", "WatchSubredditJob started!");
        return CallbackToFutureAdapter.getFuture(this::runCheck);
    }
}
