/*
 * A WorkManager job that fetches a mod mail summary and shows it as a single notification that
 * opens MainActivity. startWork skips the request when no account is stored and resolves as
 * success straight away. Otherwise the ModMailRequest response builds the notification and then
 * completes the future. A null body shows nothing and still counts as success, while a request
 * error marks the work as failed. Sound and LED are added only when the account's MessagingService
 * preferences allow them, and both default to on.
 */
package com.jalvavik.reddit_sync.jobs;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.app.NotificationCompat;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.common.util.concurrent.ListenableFuture;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.ui.activities.MainActivity;

import app.debug.Logger;

import app.fonts.MarkdownFormatter;

import app.helpers.PreferenceHelper;

import app.net.requests.RequestHelper;

import requests.ModMailRequest;

import work.WorkCompleter;

public class ModMessageJobService extends ListenableWorker {

    public ModMessageJobService(Context context, WorkerParameters params) {
        super(context, params);
    }

    private void showModMailNotification(final WorkCompleter completer) {
        Logger.logDebugWithTag(MessageJobService.TAG, "Checking Mod mail");

        RequestHelper.submitRequest(RedditApplication.getAppContext(), new ModMailRequest(RedditApplication.getAppContext(), new Response.Listener<String>() {
            @Override
            public void onResponse(String body) {
                Logger.logDebugWithTag(MessageJobService.TAG, "Mod mail body: " + body);

                // With a null body no notification is built, but the completer below still reports
                // success.
                if (body != null) {

                    // The cast keeps only the low 32 bits of the millisecond clock. This gives
                    // each run its own PendingIntent request code, so an earlier notification's
                    // intent is not reused.
                    final int uniqueId = (int)System.currentTimeMillis();
                    // The number shown on the notification is the count of parts split on a double
                    // break. For example, "a<br/><br/>b" gives 2, and a body with no separator
                    // gives 1.
                    String lines[] = body.split("<br/><br/>");
                    int number = lines.length;

                    Intent[] intent = new Intent[]{new Intent(RedditApplication.getAppContext(), MainActivity.class)};
                    intent[0].putExtra("messaging", 7);
                    // CLEAR_TOP together with SINGLE_TOP delivers the intent to an existing
                    // MainActivity at the top of the stack, instead of creating another instance.
                    intent[0].setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent[0].addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // FLAG_IMMUTABLE stops the receiving side from changing the wrapped intent.
                    // UPDATE_CURRENT refreshes the extras of a matching PendingIntent.
                    PendingIntent pendingIntent = PendingIntent.getActivities(RedditApplication.getAppContext(), uniqueId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(RedditApplication.getAppContext());
                    mBuilder.setSmallIcon(R.drawable.ic_security_white_24dp);
                    mBuilder.setWhen(System.currentTimeMillis());
                    mBuilder.setNumber(number);
                    mBuilder.setContentTitle("Sync for reddit ModMail");
                    mBuilder.setTicker("New ModMail");
                    mBuilder.setContentText("New ModMail");
                    mBuilder.setContentIntent(pendingIntent);
                    NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                    // The body is formatted as markdown and converted to display text for the
                    // expanded view.
                    style.bigText(MarkdownFormatter.toDisplayText(MarkdownFormatter.format(null, body)));
                    mBuilder.setStyle(style);
                    // Priority 2 is NotificationCompat.PRIORITY_MAX.
                    mBuilder.setPriority(2);

                    Notification note = mBuilder.build();
                    // Auto-cancel dismisses the notification when the user taps it.
                    note.flags |= Notification.FLAG_AUTO_CANCEL;

                    if (PreferenceHelper.getAccountPreferences(RedditApplication.getAppContext(), "MessagingService").getBoolean("message_sound", true)) {
                        note.defaults |= Notification.DEFAULT_SOUND;
                    }

                    if (PreferenceHelper.getAccountPreferences(RedditApplication.getAppContext(), "MessagingService").getBoolean("message_led", true)) {
                        note.ledARGB = -39424;
                        // The LED blinks 250 ms on and 1000 ms off.
                        note.ledOnMS = 250;
                        note.ledOffMS = 1000;
                        note.flags |= Notification.FLAG_SHOW_LIGHTS;
                    }
                    NotificationManager notificationManager = (NotificationManager) RedditApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    // A fixed id means each new mod mail notification replaces the previous one
                    // instead of stacking beside it.
                    int newMailId = 1;
                    notificationManager.cancel(newMailId);
                    notificationManager.notify(newMailId, note);
                }

                completer.onFinished();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                completer.onFailure();
            }
        }));
    }

    private Object runModMailCheck(CallbackToFutureAdapter.Completer<Result> completer) throws Exception {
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
        showModMailNotification(workCompleter);
        return workCompleter;
    }

    /**
     * Resolves with success at once, so a run with no stored account ends without a network
     * request.
     */
    private Object runSkipped(CallbackToFutureAdapter.Completer<Result> completer) throws Exception {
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
        workCompleter.onFinished();
        return workCompleter;
    }

    @Override
    public ListenableFuture<Result> startWork() {
        Logger.logDebugWithTag(MessageJobService.TAG, "MessageJobService started!");
        // Checks for a stored account rather than calling isLoggedIn as the other jobs do.
        if (AccountSingleton.hasStoredAccount(RedditApplication.getAppContext())) {
            return CallbackToFutureAdapter.getFuture(this::runModMailCheck);
        } else {
            Logger.logDebugWithTag(MessageJobService.TAG, "Not logged in, skipping");
            return CallbackToFutureAdapter.getFuture(this::runSkipped);
        }
    }
}
