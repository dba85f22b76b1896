// Stand-in for Google Play Billing's BillingClientStateListener. The app implements it under
// several names: b(result) for onBillingSetupFinished, and b() or c() for
// onBillingServiceDisconnected; each real method calls its short names.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    default void onBillingSetupFinished(BillingResult result) {
        b(result);
    }

    default void onBillingServiceDisconnected() {
        b();
        c();
    }

    default void b(BillingResult result) {
    }

    default void b() {
    }

    default void c() {
    }
}
