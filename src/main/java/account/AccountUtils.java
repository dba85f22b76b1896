package account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.provider.RedditProvider;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;

import app.helpers.PreferenceHelper;
import app.helpers.RemoteConfigHelper;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * The Ultra purchase of this install: its product id and purchase token, kept in the default
 * preferences, and the questions the screens ask about it. Without a stored purchase the user has
 * no Ultra.
 */
public final class AccountUtils {

    /** Preference keys of the stored purchase. */
    public static final String KEY_PURCHASE_TOKEN = "purchase_token";
    public static final String KEY_PURCHASE_SKU = "purchase_sku";

    /** Product ids of the three ways to buy Ultra. */
    private static final String SKU_MONTHLY = "ultra_monthly";
    private static final String SKU_YEARLY = "ultra_yearly";
    private static final String SKU_LIFETIME = "ultra_lifetime";

    private AccountUtils() {
    }

    private static SharedPreferences prefs() {
        return PreferenceHelper.getPreferences("UltraHelper");
    }

    public static String getPurchaseToken() {
        return prefs().getString(KEY_PURCHASE_TOKEN, null);
    }

    public static String getToken() {
        return getPurchaseToken();
    }

    /** The product id of the stored purchase, or null. */
    public static String getSku() {
        return prefs().getString(KEY_PURCHASE_SKU, null);
    }

    public static String getMonthlySku() {
        return SKU_MONTHLY;
    }

    public static String getYearlySku() {
        return SKU_YEARLY;
    }

    public static String getLifetimeSku() {
        return SKU_LIFETIME;
    }

    /** True when a purchase (subscription or lifetime) is stored. */
    public static boolean hasPurchase() {
        return StringUtils.isNotEmpty(getPurchaseToken());
    }

    public static boolean isUltra() {
        return hasPurchase();
    }

    public static boolean hasUltra() {
        return isUltra();
    }

    public static boolean isUltraSubscribed() {
        return isUltra();
    }

    public static boolean isUltraActive() {
        return isUltra();
    }

    public static boolean isSyncUltra() {
        return isUltra();
    }

    public static boolean isUltraUser() {
        return isUltra();
    }

    /** Ultra features (text extraction, translation) are available to Ultra users. */
    public static boolean isAvailable() {
        return isUltra();
    }

    public static boolean isSignedIn() {
        return isUltra();
    }

    public static boolean canTranslate() {
        return isUltra() && RemoteConfigHelper.isUltraTranslate();
    }

    public static boolean isLifetimeMember() {
        return isUltra() && StringUtils.equalsIgnoreCase(getSku(), SKU_LIFETIME);
    }

    /** True when the account's name is in the backers list that remote config gives. */
    public static boolean isBacker() {
        String username = AccountSingleton.getInstance().getUsername();
        try {
            JSONArray names = new JSONArray(RemoteConfigHelper.getBackers());
            for (int i = 0; i < names.length(); i++) {
                if (StringUtils.equalsIgnoreCase(names.getString(i), username)) {
                    return true;
                }
            }
        } catch (JSONException e) {
            return false;
        }
        return false;
    }

    /** The name of the plan the stored purchase is for. */
    public static String getSubscriptionName() {
        String sku = getSku();
        if (StringUtils.equalsIgnoreCase(sku, SKU_MONTHLY)) {
            return "Sync Ultra (monthly)";
        } else if (StringUtils.equalsIgnoreCase(sku, SKU_YEARLY)) {
            return "Sync Ultra (yearly)";
        } else if (StringUtils.equalsIgnoreCase(sku, SKU_LIFETIME)) {
            return "Sync Ultra (lifetime)";
        }
        return "Sync Ultra";
    }

    /** Stores a purchase the server confirmed. */
    public static void handleSubscribed(String sku, String purchaseToken) {
        prefs().edit().putString(KEY_PURCHASE_SKU, sku).putString(KEY_PURCHASE_TOKEN, purchaseToken).apply();
    }

    /** The subscription ran out: the stored purchase goes. */
    public static void handleExpired() {
        clearPurchase();
    }

    public static void clearPurchase() {
        prefs().edit().remove(KEY_PURCHASE_SKU).remove(KEY_PURCHASE_TOKEN).apply();
    }

    /** True when at least one account is stored (the table's "Logged out" row does not count). */
    public static boolean hasAccount() {
        Context context = RedditApplication.getContext();
        try (Cursor cursor = context.getContentResolver().query(RedditProvider.accountsUri,
                new String[]{"account_name"}, "account_name != ?", new String[]{"Logged out"}, null)) {
            return cursor != null && cursor.getCount() > 0;
        }
    }

    /** Opens the app at its start screen. */
    public static Intent getLaunchIntent() {
        Context context = RedditApplication.getContext();
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Opens the store's page where the user manages the subscription. */
    public static Intent getPurchaseIntent() {
        Context context = RedditApplication.getContext();
        Uri uri = Uri.parse("https://play.google.com/store/account/subscriptions").buildUpon()
                .appendQueryParameter("sku", getSku() != null ? getSku() : SKU_MONTHLY)
                .appendQueryParameter("package", context.getPackageName())
                .build();
        return new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
