/*
 * A WorkManager job that reads the unread inbox count and, when it is positive, fetches the new
 * messages and passes them to NotificationConfig for display. The two requests are chained: the
 * count's success handler starts the message fetch, and the handler that ends the chain resolves
 * the future. Unlike the subreddit and user jobs, a network error at either step marks the work as
 * failed.
 */
package com.jalvavik.reddit_sync.jobs;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.common.util.concurrent.ListenableFuture;

import app.debug.ArrayUtils2;
import app.debug.Logger;

import app.net.requests.RequestHelper;

import app.request.InboxCountRequest;
import app.request.NewMessagesRequest;

import notifications.NotificationConfig;

import work.WorkCompleter;

import app.messages.Message;

public class MessageJobService extends ListenableWorker {
    /**
     * Public log tag, also used by ModMessageJobService.
     */
    public static String TAG = "MessageJobService";

    public MessageJobService(Context context, WorkerParameters params) {
        super(context, params);
    }

    private void checkForMessages(final WorkCompleter completer) {
        Logger.logDebugWithTag(TAG, "Checking if we should check messages");

        RequestHelper.submitRequest(getApplicationContext(), new InboxCountRequest(getApplicationContext(), new Response.Listener<Integer>() {
            @Override
            public void onResponse(Integer response) {
                // A null or zero count skips the second request and ends as success. For example,
                // a count of 3 leads to fetchNewMessages, while 0 finishes at once.
                if (response != null && response > 0) {
                    Logger.logDebugWithTag(TAG, "There are messages to grab!");
                    fetchNewMessages(completer);
                } else {
                    Logger.logDebugWithTag(TAG, "There are no messages to grab...");
                    completer.onFinished();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                completer.onFailure();
            }
        }));
    }

    /**
     * Second step, reached only when the count was above zero; it ends the chain with success on a
     * response and with failure on an error.
     */
    private void fetchNewMessages(final WorkCompleter completer) {
        Logger.logDebugWithTag(TAG, "Checking messages inner");

        RequestHelper.submitRequest(getApplicationContext(), new NewMessagesRequest(getApplicationContext(), new Response.Listener<Message[]>() {
            @Override
            public void onResponse(Message[] messages) {

                Logger.logDebugWithTag(TAG, "New messages: " + ArrayUtils2.getLength(messages));

                NotificationConfig.showNewMessages(getApplicationContext(), messages);

                completer.onFinished();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                completer.onFailure();
            }
        }));
    }

    /**
     * Builds the completer that maps onFinished and onFailure onto the future's result, then
     * starts the count request.
     */
    private Object runJob(CallbackToFutureAdapter.Completer<Result> completer) throws Exception {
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
        checkForMessages(workCompleter);
        return workCompleter;
    }

    @Override
    public ListenableFuture<Result> startWork() {
        Logger.logDebugWithTag(TAG, "MessageJobService started!");
        return CallbackToFutureAdapter.getFuture(this::runJob);
    }
}
