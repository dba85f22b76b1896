/*
 * Receives the purchase history response from the query that queryPurchaseHistory starts. It
 * forwards the response to forwardHistoryResult, which leads to onHistoryPurchasesResult, the step
 * that decides whether validation runs.
 */
package app.dialogs2;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public final class PurchasesQueriedListener implements com.android.billingclient.api.PurchaseHistoryResponseListener {
    public final InAppPurchaseSheet sheet;

    public PurchasesQueriedListener(InAppPurchaseSheet sheet) {
        this.sheet = sheet;
    }

    @Override // r2.j_2
    public final void onPurchaseHistoryResponse(BillingResult billingResult, List list) {
        InAppPurchaseSheet.forwardHistoryResult(this.sheet, billingResult, list);
    }
}
