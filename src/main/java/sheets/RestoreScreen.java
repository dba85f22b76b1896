/*
 * After the progress sheet is ready, it opens a BillingClient connection and chains two
 * asynchronous queries: subscriptions first, then in-app products only if restore finds nothing in
 * the first list. Both result lists pass through restore, and each dead end ends in showError. The
 * billingClient field is shared state: onDestroy ends the connection and nulls it, and both query
 * methods return early when it is null.
 */
package sheets;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractProgressDialogBottomSheet;
import com.jalvavik.reddit_sync.ultra.jobs.ValidatePurchaseTokenJob;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import account.AccountUtils;
import app.debug.Logger;
import app.ui.ToastUtils;

/**
 * Looks for an Ultra purchase made on this store account: the subscriptions first, then the
 * lifetime purchase. A purchase found is handed to ValidatePurchaseTokenJob, which stores it
 * only once the server accepts it; with none found the sheet says so and closes.
 */
public class RestoreScreen extends AbstractProgressDialogBottomSheet implements PurchasesUpdatedListener {
    private BillingClient billingClient;

    @Override
    public String getTitle() {
        return "Restore purchases";
    }

    @Override
    public String getMessage() {
        return "Looking for your Sync Ultra purchase";
    }

    @Override
    public void onProgressReady() {
        // The builder needs enablePendingPurchases; this sheet is registered as the purchases
        // listener, which onPurchasesUpdated leaves empty.
        billingClient = BillingClient.newBuilder(getActivity()).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Only a successful connection starts the chain; any other response code goes
                    // straight to the error toast.
                    querySubscriptions();
                } else {
                    showError("Could not connect to Google Play");
                }
            }
        });
    }

    private void querySubscriptions() {
        // A callback can arrive after onDestroy has nulled the client; returning here stops the
        // chain from using a closed connection.
        if (billingClient == null) {
            return;
        }
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.SUBS).build(),
                (billingResult, purchases) -> {
                    // A false result covers both a failed query and no matching purchase, so
                    // either one falls through to the lifetime query.
                    if (!restore(billingResult, purchases)) {
                        queryLifetime();
                    }
                });
    }

    private void queryLifetime() {
        if (billingClient == null) {
            return;
        }
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.INAPP).build(),
                (billingResult, purchases) -> {
                    if (!restore(billingResult, purchases)) {
                        showError("No Sync Ultra purchase was found");
                    }
                });
    }

    /**
     * Hands the first Ultra purchase of the list over for validation; false when there is none.
     */
    private boolean restore(BillingResult billingResult, List<Purchase> purchases) {
        // A non-OK response and a null list are treated like an empty list, so the caller moves on
        // to its fallback.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return false;
        }
        for (Purchase purchase : purchases) {
            // Only the first product id of each purchase is compared, case-insensitively, with the
            // monthly, yearly and lifetime ids.
            String sku = purchase.getSkus().isEmpty() ? null : purchase.getSkus().get(0);
            if (StringUtils.equalsAnyIgnoreCase(sku, AccountUtils.getMonthlySku(), AccountUtils.getYearlySku(), AccountUtils.getLifetimeSku())
                    && StringUtils.isNotEmpty(purchase.getPurchaseToken())) {
                Logger.logDebugWithTag("iap_helper", "Restoring: " + sku);
                ValidatePurchaseTokenJob.schedule(purchase.getPurchaseToken());
                ToastUtils.showLoggedToast("Purchase found, restoring");
                // The first match ends the search; any later purchases in the list are not looked
                // at.
                dismissSheet();
                return true;
            }
        }
        return false;
    }

    private void showError(String error) {
        Logger.logDebugWithTag("iap_helper", "Restore: " + error);
        // With the view gone, neither the toast nor the dismiss happens; otherwise both run 300 ms
        // later on the view's thread.
        if (getView() != null) {
            getView().postDelayed(() -> {
                ToastUtils.showLoggedToast(error);
                dismissSheet();
            }, 300);
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Nothing is bought here; restoring only reads the store's purchases.
    }

    @Override
    public void onDestroy() {
        if (billingClient != null) {
            // Clearing the field makes a queryLifetime reached after destruction return at once.
            billingClient.endConnection();
            billingClient = null;
        }
        super.onDestroy();
    }
}
