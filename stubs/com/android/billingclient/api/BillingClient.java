// Stand-in for Google Play Billing's BillingClient. There is no Play Store here: the client
// connects (setup finishes with OK), and answers as for a user who has bought nothing: no
// purchases, no history, no product details, acknowledging fails with ITEM_NOT_OWNED, and a
// purchase flow ends with BILLING_UNAVAILABLE. Results reach the listeners on the main looper.
// Short names: Builder.b() = enablePendingPurchases(), Builder.c(l) = setListener(l),
// Builder.a() = build(); h = startConnection, b = endConnection, f(params, l) = queryPurchasesAsync,
// f(type) = queryPurchases, e = queryPurchaseHistoryAsync, g = querySkuDetailsAsync,
// c = launchBillingFlow, a = acknowledgePurchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;

/**
 * Answers each call from a ready flag alone: startConnection sets it before posting OK, and
 * endConnection clears it, after which every query, billing flow and acknowledgement gets
 * SERVICE_DISCONNECTED. Each result is fixed when the call is made and only its delivery is
 * posted, so a query followed at once by endConnection still reports OK with an empty list.
 * launchBillingFlow returns the same result it posts to the purchases listener, with a null
 * purchase list, and enablePendingPurchases does nothing.
 */
public class BillingClient {
    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    private final Context context;
    private final PurchasesUpdatedListener purchasesListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.purchasesListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder b() {
            return enablePendingPurchases();
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder c(PurchasesUpdatedListener listener) {
            return setListener(listener);
        }

        public a_2 build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new a_2(context, listener);
        }

        public a_2 a() {
            return build();
        }
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    private BillingResult notReady() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Billing client is not connected");
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        main.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void h(BillingClientStateListener listener) {
        startConnection(listener);
    }

    public void endConnection() {
        ready = false;
    }

    public void b() {
        endConnection();
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        BillingResult r = ready ? result(BillingResponseCode.OK, "") : notReady();
        main.post(() -> listener.onQueryPurchasesResponse(r, new ArrayList<>()));
    }

    public void f(QueryPurchasesParams params, PurchasesResponseListener listener) {
        queryPurchasesAsync(params, listener);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(ready ? result(BillingResponseCode.OK, "") : notReady(), new ArrayList<>());
    }

    public Purchase.PurchasesResult f(String skuType) {
        return queryPurchases(skuType);
    }

    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener listener) {
        BillingResult r = ready ? result(BillingResponseCode.OK, "") : notReady();
        main.post(() -> listener.onPurchaseHistoryResponse(r, new ArrayList<>()));
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        queryPurchaseHistoryAsync(QueryPurchaseHistoryParams.newBuilder().setProductType(skuType).build(), listener);
    }

    public void e(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener listener) {
        queryPurchaseHistoryAsync(params, listener);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        BillingResult r = ready ? result(BillingResponseCode.OK, "") : notReady();
        main.post(() -> listener.onSkuDetailsResponse(r, new ArrayList<>()));
    }

    public void g(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        querySkuDetailsAsync(params, listener);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult r = ready ? result(BillingResponseCode.BILLING_UNAVAILABLE, "Google Play Store is not available")
                : notReady();
        main.post(() -> purchasesListener.onPurchasesUpdated(r, null));
        return r;
    }

    public BillingResult c(Activity activity, BillingFlowParams params) {
        return launchBillingFlow(activity, params);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        BillingResult r = ready ? result(BillingResponseCode.ITEM_NOT_OWNED, "No such purchase") : notReady();
        main.post(() -> listener.onAcknowledgePurchaseResponse(r));
    }

    public void a(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        acknowledgePurchase(params, listener);
    }
}
