/*
 * Schedules, only while AccountUtils reports Ultra as active, background work that calls the
 * getTags cloud function with the stored purchase token and hands a HashMap reply to
 * TagManager.updateTags. startWork gives a TagsWorkerTask to CallbackToFutureAdapter as its
 * resolver. The public static entry points pass a Completer and the request outcome to private
 * handlers. A WorkCompleter built for each run sets the Completer, and the success and failure
 * handlers both finish through onFinished.
 */
package com.jalvavik.reddit_sync.ultra.jobs;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;

import account.AccountUtils;

import gc.TagsFailureListener;
import gc.TagsSuccessListener;
import gc.TagsWorkerTask;

import app.debug.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.manager.TagManager;

import work.WorkCompleter;
import work.WorkManagerHelper;

public class UltraGrabTagsJob extends ListenableWorker {
    private static String TAG = UltraGrabTagsJob.class.getSimpleName();

    public UltraGrabTagsJob(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableFuture<Result> startWork() {
        Logger.logDebugWithTag("iap_helper", this.getClass().getSimpleName() + " started!");
        return CallbackToFutureAdapter.getFuture(new TagsWorkerTask(this));
    }

    /**
     * Start work requesting tags in the background
     */
    public static void schedule() {
        Logger.logDebugWithTag("iap_helper", TAG + " scheduling");
        // Cancelling first means a call made while Ultra is inactive removes any pending tags work
        // and queues nothing; when active, REPLACE swaps in the new request.
        WorkManagerHelper.cancelWork(TAG);

        if (AccountUtils.isUltraActive()) {
            OneTimeWorkRequest message = new OneTimeWorkRequest.Builder(UltraGrabTagsJob.class)
                    .j(Constraints.j)
                    .i(BackoffPolicy.EXPONENTIAL, 30000L, TimeUnit.MILLISECONDS)
                    .b();
            WorkManagerHelper.enqueueUniqueWork(TAG, ExistingWorkPolicy.REPLACE, message);
        }
    }

    /**
     * Request the tags from a cloud function
     */
    private void requestTags(WorkCompleter workCompleter) {
        FirebaseFunctions f = FirebaseFunctions.l();
        Map<String, Object> data = new HashMap<>();
        data.put("purchase_token", AccountUtils.getPurchaseToken());
        // Only the purchase token is sent, and one WorkCompleter is shared by both listeners, so
        // whichever listener fires settles the future.
        f.k("getTags").a(data).f(new TagsSuccessListener(workCompleter)).d(new TagsFailureListener(workCompleter));
    }

    /**
     * Handle a successful cloud function request, by extracting the tags from a hashmap
     */
    @SuppressWarnings("unchecked")
    public static void onTagsSuccess(WorkCompleter workCompleter, HttpsCallableResult result) {
        handleTagsResult(workCompleter, result);
    }

    /**
     * Handle a failed cloud function request
     */
    public static void onTagsFailure(WorkCompleter workCompleter, Exception e) {
        handleTagsError(workCompleter, e);
    }

    // Runs the fetch for the future adapter, passing on any exception unchecked
    public static Object runTagsFetch(UltraGrabTagsJob job, CallbackToFutureAdapter.Completer completer) {
        try {
            return job.attemptTagsFetch(completer);
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, is rethrown unchanged without being declared on this
            // method.
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static void handleTagsResult(WorkCompleter workCompleter, HttpsCallableResult result) {
        try {
            // Update tags
            if (result.a() instanceof HashMap) {
                TagManager.updateTags((HashMap<String, String>) (result.a()));
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        workCompleter.onFinished();
    }

    private static void handleTagsError(WorkCompleter workCompleter, Exception e) {
        workCompleter.onFinished();
    }

    private Object attemptTagsFetch(CallbackToFutureAdapter.Completer<Result> completer) throws Exception {

        WorkCompleter workCompleter = new WorkCompleter() {
            @Override
            public void onFailure() {
                completer.set(Result.a());
            }

            @Override
            public void onFinished() {
                // Reached from both the success and the error handler, so the work completes
                // identically whether or not the call succeeded.
                completer.set(Result.e());
            }
        };
        requestTags(workCompleter);
        // Returned to the resolver; CallbackToFutureAdapter keeps it only to describe the future.
        return workCompleter;
    }

    /**
     * Because T is erased, the cast does no check and the original Throwable is rethrown as is;
     * the RuntimeException return type lets callers write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
