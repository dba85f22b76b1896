/*
 * A one-shot WorkManager job that reloads the logged-in user's profile and then posts a
 * ProfileLoadedEvent on the event bus. scheduleJob always cancels the pending run first, and
 * enqueues a new one five seconds later only while an account is logged in. startWork sends a
 * single UserAboutRequest and resolves the future from its callbacks. Both the success and the
 * error handler report success, so a failed profile fetch never marks the work as failed.
 */
package com.jalvavik.reddit_sync.jobs;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.common.util.concurrent.ListenableFuture;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;

import app.debug.Logger;

import app.request.UserAboutRequest;

import app.net.requests.RequestHelper;

import user.UserInfo;

import java.util.concurrent.TimeUnit;

import events.ProfileLoadedEvent;

import work.WorkCompleter;
import work.WorkManagerHelper;

import bus.EventBus;

public class CheckUserJob extends ListenableWorker {

    private static String WORK_NAME = "check_user";


    public CheckUserJob(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * The username is read from the live account when the request is built. The returned UserInfo
     * is not used here, and only the event is posted.
     */
    private void refreshUser(final WorkCompleter workCompleter) {
        RequestHelper.submitRequestDefaultContext(new UserAboutRequest(RedditApplication.getAppContext(), AccountSingleton.getInstance().getUsername(), new Response.Listener<UserInfo>() {
            @Override
            public void onResponse(UserInfo userInfo) {

                EventBus.getInstance().post(new ProfileLoadedEvent());

                workCompleter.onFinished();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                workCompleter.onFinished();
            }
        }));
    }


    /**
     * Bridges WorkCompleter callbacks to the future's result; the returned completer serves as the
     * future's debug tag.
     */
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
        refreshUser(workCompleter);
        return workCompleter;
    }


    public static void scheduleJob() {
        Logger.logDebugWithTag("CheckUserJob", "CheckUserJob scheduling");
        // Cancelling before the login check means a reschedule after logout still removes a
        // pending check queued for the previous account.
        WorkManagerHelper.cancelWork(CheckUserJob.WORK_NAME);
        if (!AccountSingleton.getInstance().isLoggedIn()) {
            Logger.logDebugWithTag("CheckUserJob", "CheckUserJob skipping as we're logged out");
            return;
        }
        // Runs after a five-second delay, with no constraints and exponential backoff from 30
        // seconds.
        OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(CheckUserJob.class)
                .setInitialDelay(5, TimeUnit.SECONDS)
                .setConstraints(Constraints.NONE)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30 * 1000, TimeUnit.MILLISECONDS)
                .build();
        WorkManagerHelper.enqueueUniqueWork(CheckUserJob.WORK_NAME, ExistingWorkPolicy.REPLACE, oneTimeWorkRequest);
    }

    @Override
    public ListenableFuture<Result> startWork() {
        Logger.logDebugWithTag("CheckUserJob", "CheckUserJob started!");
        return CallbackToFutureAdapter.getFuture(this::runCheck);
    }
}
