package ultra;

import android.content.SharedPreferences;

import account.AccountUtils;
import app.helpers.PreferenceHelper;

import org.apache.commons.lang3.StringUtils;

/**
 * The Ultra subscription as this install knows it: its product id and the stored purchase token
 * (kept by AccountUtils), and whether it is active. It is active only while a purchase is stored.
 */
public final class UltraSku {

    private static final String KEY_ACTIVE = "ultra_active";

    private UltraSku() {
    }

    private static SharedPreferences prefs() {
        return PreferenceHelper.getPreferences("UltraHelper");
    }

    /** The product id to look for among the store's subscriptions: the stored one, else monthly. */
    public static String getSku() {
        return StringUtils.defaultIfEmpty(AccountUtils.getSku(), AccountUtils.getMonthlySku());
    }

    public static String getPurchaseToken() {
        return AccountUtils.getPurchaseToken();
    }

    public static boolean isActive() {
        return AccountUtils.hasPurchase() && prefs().getBoolean(KEY_ACTIVE, true);
    }

    public static void setActive(boolean active) {
        prefs().edit().putBoolean(KEY_ACTIVE, active).apply();
    }

    /** Forgets the stored purchase. */
    public static void clear() {
        AccountUtils.clearPurchase();
    }
}
