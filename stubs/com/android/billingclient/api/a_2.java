// Stand-in for Google Play Billing's BillingClient under the short name a_2 that some callers
// use (d(context) = newBuilder(context)); the client itself is BillingClient.
package com.android.billingclient.api;

import android.content.Context;

public class a_2 extends BillingClient {
    a_2(Context context, PurchasesUpdatedListener listener) {
        super(context, listener);
    }

    public static Builder d(Context context) {
        return newBuilder(context);
    }
}
