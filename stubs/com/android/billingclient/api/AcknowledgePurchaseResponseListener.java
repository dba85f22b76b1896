// Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener (short name a).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    default void onAcknowledgePurchaseResponse(BillingResult result) {
        a(result);
    }

    default void a(BillingResult result) {
    }
}
