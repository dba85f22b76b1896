package app.dialogs2;

import com.android.billingclient.api.d_2;

import java.util.List;

/**
 * Forwards the second billing query's result, the last step before validation.
 */
public final class PurchasesQueriedListener implements r2.j_2 {
    public final InAppPurchaseSheet sheet;

    public PurchasesQueriedListener(InAppPurchaseSheet sheet) {
        this.sheet = sheet;
    }

    @Override // r2.j_2
    public final void a(d_2 billingResult, List list) {
        InAppPurchaseSheet.forwardHistoryResult(this.sheet, billingResult, list);
    }
}
