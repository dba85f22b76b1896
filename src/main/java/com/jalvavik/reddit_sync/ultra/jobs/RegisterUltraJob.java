/*
 * A WorkManager job that registers the account ID, the stored purchase token and the Firebase
 * instance ID token with a server. schedule cancels earlier work under the same unique name and
 * enqueues a replacement with exponential backoff. When the job runs, CallbackToFutureAdapter
 * wraps the work in a future and a WorkCompleter bridges each outcome to the completer. The job
 * first fetches the instance ID token, then sends an UltraRegisterRequest through Volley. A token
 * that is cancelled or fails records status 0 in UltraStatus, and a request error records status
 * 1, before the completer is set.
 */
package com.jalvavik.reddit_sync.ultra.jobs;

import android.content.Context;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.concurrent.TimeUnit;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.net.requests.RequestHelper;

import requests.UltraRegisterRequest;

import ultra.UltraAccount;
import ultra.UltraStatus;

import work.WorkCompleter;
import work.WorkManagerHelper;

import app.debug.Logger;

public class RegisterUltraJob extends ListenableWorker {

    /**
     * The same name is used for cancelling and enqueueing, so both act on one unique job.
     */
    private static String workName = "register_ultra";

    public RegisterUltraJob(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableFuture<Result> s() {
        // Log that the job started
        Logger.logDebugWithTag("iap_helper", getClass().getSimpleName() + " started!");

        // Start the registration process
        return CallbackToFutureAdapter.getFuture(this::startRegistration);
    }

    /**
     * The future completes only when the token or request callbacks call onFailure or onFinished.
     * The returned WorkCompleter serves only as the adapter's label for the future.
     */
    private Object startRegistration(CallbackToFutureAdapter.Completer completer) throws Exception {
        // Construct the object
        WorkCompleter callback = new WorkCompleter() {
            @Override
            public void onFailure() {
                completer.set(Result.a());
            }

            @Override
            public void onFinished() {
                completer.set(Result.e());
            }
        };

        // Start the token registration
        fetchInstanceToken(callback);

        // Return the callback
        return callback;
    }

    public static void schedule() {
        Logger.logDebugWithTag("iap_helper", "RegisterUltraJob scheduling");

        // Cancel the work if it exists
        WorkManagerHelper.cancelWork(workName);

        // Set up the request
        OneTimeWorkRequest request =
                new OneTimeWorkRequest.Builder(RegisterUltraJob.class)
                        .f(Constraints.i)
                        .e(BackoffPolicy.EXPONENTIAL, 30000L, TimeUnit.MILLISECONDS)
                        .b();
        WorkManagerHelper.enqueueUniqueWork(workName, ExistingWorkPolicy.REPLACE, request);
    }

    private void registerUltra(WorkCompleter callback, String token) {
        // Sends the account ID, a fixed product identifier, the stored purchase token and the
        // instance token. ValidatePurchaseTokenJob writes that stored token after a successful
        // validation.
        RequestHelper.enqueueRequest(new UltraRegisterRequest(
                UltraAccount.getAccountId(),
                "com.example.reddit_sync.pro",
                UltraAccount.getPurchaseToken(),
                token,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // Log the successful registration
                        Logger.logDebugWithTag("iap_helper", "Success, registered ultra");
                        callback.onFinished();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Save the status that the account failed registration
                        UltraStatus.setStatus(1, true);
                        callback.onFailure();
                    }
                }
        ));
    }

    private void fetchInstanceToken(WorkCompleter callback) {
        // Three listeners are attached. The first passes the result to registerWithToken. The
        // second and third go to onTokenCanceled and onTokenFailed, which both fail the work.
        FirebaseInstanceId.getInstance().getInstanceId()
                .g(r -> registerWithToken(callback, r))
                .a(() -> onTokenCanceled(callback))
                .e(e -> onTokenFailed(callback, e));
    }

    private void registerWithToken(WorkCompleter callback, InstanceIdResult token) {
        registerUltra(callback, token.a());
    }

    private static void onTokenCanceled(WorkCompleter callback) {
        // Save the status that the account failed token retrieval
        UltraStatus.setStatus(0, true);
        callback.onFailure();
    }

    private static void onTokenFailed(WorkCompleter callback, Exception e) {
        // Save the status that the account failed token retrieval
        UltraStatus.setStatus(0, true);
        callback.onFailure();
    }

}
