/*
 * A WorkManager job that sends a purchase token for validation. On success it saves the token as
 * the account's validated purchase token and announces the purchase on the event bus. schedule
 * passes the token in as input data under "purchase_token" and enqueues unique work named
 * "validate_purchase_token", with no constraints and exponential backoff from 30000 ms. The
 * running job bridges the Volley callbacks into a future through CallbackToFutureAdapter and a
 * WorkCompleter. A request error records status code 2 in UltraStatus and then calls onFinished,
 * the same call the success path makes.
 */
package com.jalvavik.reddit_sync.ultra.jobs;

import android.content.Context;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.common.util.concurrent.ListenableFuture;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.net.requests.RequestHelper;

import purchases.PurchaseEvent;

import requests.ValidatePurchaseRequest;

import ultra.UltraAccount;
import ultra.UltraStatus;

import bus.EventBus;

import work.WorkCompleter;
import work.WorkManagerHelper;

import java.util.concurrent.TimeUnit;

import app.debug.Logger;

public class ValidatePurchaseTokenJob extends ListenableWorker {

    public ValidatePurchaseTokenJob(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    /**
     * Queues a validation of the token; a newer request replaces a pending one.
     */
    public static void schedule(String token) {
        Logger.logDebugWithTag("iap_helper", "ValidatePurchaseTokenJob scheduling");
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ValidatePurchaseTokenJob.class)
                .setConstraints(Constraints.NONE)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30000L, TimeUnit.MILLISECONDS)
                .setInputData(new Data.Builder().putString("purchase_token", token).build())
                .build();
        WorkManagerHelper.enqueueUniqueWork("validate_purchase_token", ExistingWorkPolicy.REPLACE, request);
    }

    @Override
    public ListenableFuture<Result> s() {
        // Log that the job started
        Logger.logDebugWithTag("iap_helper", getClass().getSimpleName() + " started!");

        // Start the validation process
        return CallbackToFutureAdapter.getFuture(this::startValidation);
    }

    /**
     * Validation starts inside the adapter's callback, so the completer exists before any response
     * can arrive. The future completes only when onFailure or onFinished is called.
     */
    private Object startValidation(CallbackToFutureAdapter.Completer completer) throws Exception {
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

        // Start the validation
        validatePurchase(callback);

        // Return the callback
        return callback;
    }

    private void validatePurchase(WorkCompleter callback) {
        // Fetch the purchase token passed to the job
        String token = j().p("purchase_token");
        RequestHelper.enqueueRequest(new ValidatePurchaseRequest(
                UltraAccount.getAccountId(),
                "com.example.reddit_sync.pro",
                token,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Logger.logDebugWithTag("iap_helper", "Validate purchase token response: " + s);

                        // Mark the purchase as validated
                        UltraAccount.setPurchaseValidated(true);

                        // Save the new token
                        UltraAccount.setPurchaseToken(token);

                        // Post the event that the purchase was successful
                        EventBus.getInstance().post(new PurchaseEvent());
                        callback.onFinished();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Save the status that the validation failed
                        UltraStatus.setStatus(2, true);
                        // This error path ends through onFinished, like the success path. Only the
                        // UltraStatus code 2 records that validation failed.
                        callback.onFinished();
                    }
                }
        ));
    }
}
