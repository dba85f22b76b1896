/*
 * Receives the result of the purchases query that queryInventory starts. It forwards the result to
 * InAppPurchaseSheet.forwardAsyncResult, which reaches onAsyncPurchasesResult and then starts the
 * history query.
 */
package app.dialogs2;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public final class PurchaseHistoryListener implements com.android.billingclient.api.PurchasesResponseListener {
    public final InAppPurchaseSheet sheet;

    public PurchaseHistoryListener(InAppPurchaseSheet sheet) {
        this.sheet = sheet;
    }

    @Override // r2.k_2
    public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        InAppPurchaseSheet.forwardAsyncResult(this.sheet, billingResult, list);
    }
}
