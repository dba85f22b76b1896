package app.dialogs2;

import com.android.billingclient.api.d_2;

import java.util.List;

/**
 * Forwards the first billing query's result; the next handler then starts the second query.
 */
public final class PurchaseHistoryListener implements r2.k_2 {
    public final InAppPurchaseSheet sheet;

    public PurchaseHistoryListener(InAppPurchaseSheet sheet) {
        this.sheet = sheet;
    }

    @Override // r2.k_2
    public final void a(d_2 billingResult, List list) {
        InAppPurchaseSheet.forwardAsyncResult(this.sheet, billingResult, list);
    }
}
