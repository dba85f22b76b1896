/*
 * Billing callback that forwards the SKU details response, meaning the result code and the detail
 * list, unchanged to the stored signup preference's handleSubsDetails.
 */
package app.ultra;

import com.android.billingclient.api.BillingResult;
import com.jalvavik.reddit_sync.ui.preferences.custom.ultra.UltraSignupPreference;

import java.util.List;

import com.android.billingclient.api.SkuDetailsResponseListener;

public final class PurchaseUpdateListener implements SkuDetailsResponseListener {
    public final UltraSignupPreference preference;

    public PurchaseUpdateListener(UltraSignupPreference preference) {
        this.preference = preference;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List list) {
        this.preference.handleSubsDetails(billingResult, list);
    }
}
