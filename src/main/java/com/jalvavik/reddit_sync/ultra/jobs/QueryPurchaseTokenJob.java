/*
 * Runs as a background worker that connects to the Play billing client, looks through the locally
 * held subscriptions for the one matching UltraSku.getSku(), and hands its token to
 * ValidatePurchaseTokenJob. scheduleQuery enqueues a single instance under a fixed tag, and the
 * worker's future is completed by a WorkCompleter whose two callbacks each call b() on the client
 * before setting a result. The billingClient field is shared between the query code that creates
 * it and those callbacks. When no token is found, UltraStatus is set before the failure callback
 * runs.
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

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.common.util.concurrent.ListenableFuture;
import work.WorkCompleter;
import work.WorkManagerHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ultra.UltraSku;
import ultra.UltraStatus;

import app.debug.Logger;

import org.apache.commons.lang3.StringUtils;

public class QueryPurchaseTokenJob extends ListenableWorker {
    /**
     * Unique-work name, used both to cancel and to enqueue so at most one query is pending.
     */
    private static String workTag = "query_purchase_token";

    BillingClient billingClient;

    public QueryPurchaseTokenJob(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @Override
    public ListenableFuture<Result> p() {
        Logger.logDebugWithTag("iap_helper", getClass().getSimpleName() + " started!");

        // The future stays pending until a WorkCompleter callback sets the completer from inside
        // the billing callback.
        return CallbackToFutureAdapter.getFuture(completer -> startQuery(completer));
    }

    /**
     * The returned object is only handed back to CallbackToFutureAdapter; completion happens later
     * through its callbacks.
     */
    private Object startQuery(final CallbackToFutureAdapter.Completer completer) throws Exception {
        // Start fetching the local purchase token

        WorkCompleter jobCallback = new WorkCompleter() {
            @Override
            public void onFailure() {
                // The guard covers a callback arriving before queryPurchases has assigned the
                // client.
                if (billingClient != null) {
                    billingClient.b();
                }
                completer.set(Result.a());
            }

            @Override
            public void onFinished() {
                if (billingClient != null) {
                    billingClient.b();
                }
                completer.set(Result.c());
            }
        };

        queryPurchases(jobCallback);
        return jobCallback;
    }

    private void queryPurchases(final WorkCompleter jobCallback) {
        // The purchases-updated listener is empty because this job only reads existing purchases.
        billingClient = BillingClient.newBuilder(e()).b().setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                // Purchase updates are not handled by this job
            }
        }).a();


        // Captured before the connection starts so the setup callback can log how many
        // milliseconds the connection took.
        final long startTime = System.currentTimeMillis();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void b() {
                // Nothing to do
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Logger.logDebugWithTag("iap_helper", "Billing query time: " + (System.currentTimeMillis() - startTime));

                // Query the purchases locally
                final Purchase.PurchasesResult purchases = billingClient.f("subs");

                // The response code of the query result, not the setup billingResult, picks the
                // path; a non-OK code ends the job through onFinished, the same as a found token.
                if (purchases.a().b() == BillingClient.BillingResponseCode.OK) {
                    String token = null;


                    Logger.logDebugWithTag("iap_helper", "Checking subscriptions...");

                    // Look for the Sync Ultra subscription
                    for (Purchase purchase : purchases.b()) {
                        Logger.logDebugWithTag("iap_helper", "Found a subscription: " + purchase.d());

                        // Case-insensitive match; if several purchases match, the last one's value
                        // wins because token is overwritten on each match.
                        if (StringUtils.equalsIgnoreCase(UltraSku.getSku(), purchase.d())) {
                            Logger.logDebugWithTag("iap_helper", "Found Sync ultra: " + purchase.d());
                            Logger.logDebugWithTag("iap_helper", "Acknowledged: " + purchase.e());
                            Logger.logDebugWithTag("iap_helper", "Purchase token present: " + StringUtils.isNotEmpty(purchase.b()));
                            token = purchase.b();
                        }
                    }

                    // A null or empty token counts as not found.
                    if (StringUtils.isNotEmpty(token)) {
                        // Hand the local purchase token over for validation
                        ValidatePurchaseTokenJob.schedule(token);
                        jobCallback.onFinished();
                    } else {
                        // No local purchase token was found
                        UltraStatus.setStatus(3, true);
                        jobCallback.onFailure();
                    }
                } else {
                    jobCallback.onFinished();
                }
            }
        });
    }

    public static void scheduleQuery() {
        Logger.logDebugWithTag("iap_helper", "QueryPurchaseTokenJob scheduling");

        // Make sure we don't enqueue the same work
        WorkManagerHelper.cancelWork(workTag);

        // Retries back off exponentially starting from 30000 ms.
        OneTimeWorkRequest uploadWorkRequest = new OneTimeWorkRequest.Builder(QueryPurchaseTokenJob.class)
                .setConstraints(Constraints.a)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30_000, TimeUnit.MILLISECONDS)
                .b();

        // REPLACE together with the cancel above keeps only the newest request under the tag.
        WorkManagerHelper.enqueueUniqueWork(workTag, ExistingWorkPolicy.REPLACE, uploadWorkRequest);
    }
}
