// Stand-in for Google Play Billing's PurchasesUpdatedListener (short name Y = onPurchasesUpdated).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    default void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        Y(result, purchases);
    }

    default void Y(BillingResult result, List<Purchase> purchases) {
    }
}
