/*
 * Schedules, only while AccountUtils reports Ultra as active, background work that calls the
 * getPaints cloud function with the stored purchase token and passes a HashMap reply to
 * PaintManager.onPaintsUpdated. startWork gives a PaintsWorkerTask to CallbackToFutureAdapter as
 * its resolver. The public static entry points route a Completer and the request outcome into
 * private handlers. A WorkCompleter built for each run links the reply to the future: its two
 * methods each set the Completer, and both result handlers end through onFinished.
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

import gc.PaintsFailureListener;
import gc.PaintsSuccessListener;
import gc.PaintsWorkerTask;

import app.debug.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.manager.PaintManager;

import work.WorkCompleter;
import work.WorkManagerHelper;

public class UltraGrabPaintsJob extends ListenableWorker {
    private static String TAG = UltraGrabPaintsJob.class.getSimpleName();

    public UltraGrabPaintsJob(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableFuture<Result> startWork() {
        Logger.logDebugWithTag("iap_helper", this.getClass().getSimpleName() + " started!");
        return CallbackToFutureAdapter.getFuture(new PaintsWorkerTask(this));
    }

    /**
     * Start work requesting paints in the background
     */
    public static void schedule() {
        Logger.logDebugWithTag("iap_helper", TAG + " scheduling");
        // Any earlier run under this tag is cancelled first, so when Ultra isn't active the call
        // leaves no paints work queued; otherwise REPLACE keeps only the newest request.
        WorkManagerHelper.cancelWork(TAG);

        if (AccountUtils.isUltraActive()) {
            OneTimeWorkRequest message = new OneTimeWorkRequest.Builder(UltraGrabPaintsJob.class)
                    .j(Constraints.j)
                    .i(BackoffPolicy.EXPONENTIAL, 30000L, TimeUnit.MILLISECONDS)
                    .b();
            WorkManagerHelper.enqueueUniqueWork(TAG, ExistingWorkPolicy.REPLACE, message);
        }
    }

    /**
     * Request the paints from a cloud function
     */
    private void requestPaints(WorkCompleter workCompleter) {
        FirebaseFunctions f = FirebaseFunctions.l();
        Map<String, Object> data = new HashMap<>();
        data.put("purchase_token", AccountUtils.getPurchaseToken());
        // The request map carries only purchase_token. The success and failure listeners share the
        // same WorkCompleter, so either path can complete the future.
        f.k("getPaints").a(data).f(new PaintsSuccessListener(workCompleter)).d(new PaintsFailureListener(workCompleter));
    }

    // Runs the fetch for the future adapter, passing on any exception unchecked
    public static Object runPaintsFetch(UltraGrabPaintsJob job, CallbackToFutureAdapter.Completer completer) {
        try {
            return job.attemptPaintsFetch(completer);
        } catch (Throwable thrown) {
            // sneakyThrow lets a checked exception from attemptPaintsFetch leave a method that
            // doesn't declare it; the throw keyword only satisfies the compiler, since sneakyThrow
            // itself always throws.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Handle a successful cloud function request, by extracting the paints from a hashmap
     */
    @SuppressWarnings("unchecked")
    public static void onPaintsSuccess(WorkCompleter workCompleter, HttpsCallableResult result) {
        handlePaintsResult(workCompleter, result);
    }

    /**
     * Handle a failed cloud function request
     */
    public static void onPaintsFailure(WorkCompleter workCompleter, Exception e) {
        handlePaintsError(workCompleter, e);
    }

    @SuppressWarnings("unchecked")
    private static void handlePaintsResult(WorkCompleter workCompleter, HttpsCallableResult result) {
        try {
            // Update Paints
            if (result.a() instanceof HashMap) {
                PaintManager.onPaintsUpdated((HashMap<String, String>) (result.a()));
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        workCompleter.onFinished();
    }

    private static void handlePaintsError(WorkCompleter workCompleter, Exception e) {
        workCompleter.onFinished();
    }

    private Object attemptPaintsFetch(CallbackToFutureAdapter.Completer<Result> completer) throws Exception {
        WorkCompleter workCompleter = new WorkCompleter() {
            @Override
            public void onFailure() {
                completer.set(Result.a());
            }

            @Override
            public void onFinished() {
                // Both result handlers take this path, so a failed request ends the work the same
                // way as a successful one.
                completer.set(Result.e());
            }
        };
        requestPaints(workCompleter);
        // The WorkCompleter is returned as the resolver's result, which CallbackToFutureAdapter
        // uses only to describe the future.
        return workCompleter;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
