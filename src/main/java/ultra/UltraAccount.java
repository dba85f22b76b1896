package ultra;

import android.content.SharedPreferences;

import java.util.UUID;

import account.AccountUtils;
import app.helpers.PreferenceHelper;

/**
 * This install's Ultra account: the id it registers under (made once, then kept), the purchase
 * token (kept by AccountUtils) and whether the server validated that token.
 */
public final class UltraAccount {

    private static final String KEY_ACCOUNT_ID = "ultra_account_id";
    private static final String KEY_VALIDATED = "purchase_validated";

    private UltraAccount() {
    }

    private static SharedPreferences prefs() {
        return PreferenceHelper.getPreferences("UltraHelper");
    }

    public static synchronized String getAccountId() {
        String id = prefs().getString(KEY_ACCOUNT_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs().edit().putString(KEY_ACCOUNT_ID, id).apply();
        }
        return id;
    }

    public static String getPurchaseToken() {
        return AccountUtils.getPurchaseToken();
    }

    /** Stores a token the server has accepted, under the product id already stored. */
    public static void setPurchaseToken(String token) {
        AccountUtils.handleSubscribed(UltraSku.getSku(), token);
    }

    public static void setPurchaseValidated(boolean validated) {
        prefs().edit().putBoolean(KEY_VALIDATED, validated).apply();
    }
}
