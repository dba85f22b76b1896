/*
 * Background work that asks the checkLifetimeCallable cloud function to check the stored purchase
 * token for a lifetime purchase. startWork gives a ValidateWorkerTask to CallbackToFutureAdapter
 * as its resolver. A WorkCompleter built for each run sets the Completer. The success and failure
 * handlers both end the work through onFinished without reading the reply.
 */
package com.jalvavik.reddit_sync.ultra.jobs;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;

import account.AccountUtils;

import gc.ValidateFailureListener;
import gc.ValidateSuccessListener;
import gc.ValidateWorkerTask;

import app.debug.Logger;

import java.util.HashMap;
import java.util.Map;

import work.WorkCompleter;

public class ValidateUltraLifetimeJob extends ListenableWorker {
    public ValidateUltraLifetimeJob(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableFuture<Result> startWork() {
        Logger.logDebugWithTag("iap_helper", this.getClass().getSimpleName() + " started!");
        return CallbackToFutureAdapter.getFuture(new ValidateWorkerTask(this));
    }

    // Runs the validation for the future adapter, passing on any exception unchecked
    public static Object runValidation(ValidateUltraLifetimeJob job, CallbackToFutureAdapter.Completer completer) {
        try {
            return job.attemptValidation(completer);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Call the function to validate the lifetime purchase
     */
    private void requestValidation(WorkCompleter workCompleter) {
        // Ask the cloud function to verify the lifetime purchase
        FirebaseFunctions f = FirebaseFunctions.l();
        Map<String, Object> data = new HashMap<>();
        data.put("purchase_token", AccountUtils.getPurchaseToken());
        // The request map carries the purchase token plus a fixed package name, and both listeners
        // share one WorkCompleter.
        data.put("package_name", "com.example.reddit_sync.pro");

        f.k("checkLifetimeCallable")
                .a(data)
                .f(new ValidateSuccessListener(workCompleter))
                .d(new ValidateFailureListener(workCompleter));
    }

    /**
     * Handle a successful cloud function request
     */
    public static void onValidateSuccess(WorkCompleter workCompleter, HttpsCallableResult result) {
        handleValidateResult(workCompleter, result);
    }

    /**
     * Handle a failed cloud function request
     */
    public static void onValidateFailure(WorkCompleter workCompleter, Exception e) {
        handleValidateError(workCompleter, e);
    }

    /**
     * The reply is not read, so a successful call and a failed one finish the work in the same
     * way.
     */
    private static void handleValidateResult(WorkCompleter workCompleter, HttpsCallableResult result) {
        workCompleter.onFinished();
    }

    private static void handleValidateError(WorkCompleter workCompleter, Exception e) {
        workCompleter.onFinished();
    }

    /**
     * Builds the bridge from listener callbacks to the Completer and returns it;
     * CallbackToFutureAdapter keeps the returned object only to describe the future. An exception
     * from requestValidation propagates to runValidation.
     */
    private Object attemptValidation(CallbackToFutureAdapter.Completer<Result> completer) throws Exception {
        WorkCompleter workCompleter = new WorkCompleter() {
            @Override
            public void onFailure() {
                completer.set(Result.a());
            }

            @Override
            public void onFinished() {
                completer.set(Result.e());
            }
        };
        requestValidation(workCompleter);
        return workCompleter;
    }

    /**
     * The erased cast to T does no check, so the Throwable is rethrown unchanged even if checked;
     * returning RuntimeException allows the throw sneakyThrow(...) form at the call site.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
