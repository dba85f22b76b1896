package ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.jalvavik.reddit_sync.RedditApplication;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import app.debug.Logger;

/**
 * Whether ads show: they do until the "remove ads" product is bought. The flag is kept in its own
 * preferences file and is set only after the store acknowledged the purchase or the server
 * validated it; check() asks the store again and follows its answer.
 */
public final class AdsChecker {

    /** The product id of the one-time "remove ads" purchase. */
    public static final String SKU = "remove_ads";

    private static final String PREFS = "AdsChecker";
    private static final String KEY_ADS_REMOVED = "ads_removed";

    private AdsChecker() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        return prefs(RedditApplication.getContext());
    }

    public static String getSku() {
        return SKU;
    }

    public static String getSkuId() {
        return getSku();
    }

    /** True when the "remove ads" purchase is recorded. */
    public static boolean isAdFree(Context context) {
        return prefs(context).getBoolean(KEY_ADS_REMOVED, false);
    }

    public static boolean adsEnabled(Context context) {
        return !isAdFree(context);
    }

    public static boolean shouldShowAds(Context context) {
        return adsEnabled(context);
    }

    /** The "remove ads" row shows while ads do. */
    public static boolean shouldShowRemoveAds(Context context) {
        return adsEnabled(context);
    }

    /** Called once the store acknowledged the "remove ads" purchase. */
    public static void markAdsRemoved() {
        markPurchased(true);
    }

    public static void markPurchased(boolean purchased) {
        prefs().edit().putBoolean(KEY_ADS_REMOVED, purchased).apply();
    }

    public static void clearAdsRemoved() {
        clearPurchase();
    }

    public static void clearPurchase() {
        prefs().edit().remove(KEY_ADS_REMOVED).apply();
    }

    /** Forgets every saved purchase. */
    public static void clearPurchases() {
        prefs().edit().clear().apply();
    }

    /** Called once the server validated a restored "remove ads" purchase. */
    public static void updateAdStatus() {
        markAdsRemoved();
    }

    /** A restore failed: the recorded status goes. */
    public static void resetAdStatus() {
        clearAdsRemoved();
    }

    public static void check() {
        check(RedditApplication.getContext());
    }

    /**
     * Asks the store which one-time products the user owns and records whether "remove ads" is
     * among them. An answer that is not OK changes nothing.
     */
    public static void check(Context context) {
        final BillingClient client = BillingClient.newBuilder(context.getApplicationContext())
                .enablePendingPurchases()
                .setListener(new PurchasesUpdatedListener() { })
                .build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    client.endConnection();
                    return;
                }
                client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(),
                        (r, purchases) -> {
                            if (r.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                markPurchased(owns(purchases));
                            }
                            client.endConnection();
                        });
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private static boolean owns(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (purchase.getSkus().contains(SKU)) {
                Logger.logDebugWithTag("iap_helper", "Ads removed by purchase");
                return true;
            }
        }
        return false;
    }
}
