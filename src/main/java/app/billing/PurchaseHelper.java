package app.billing;

import account.AccountUtils;

/** The stored Ultra purchase, as the paint and profile screens ask about it. */
public final class PurchaseHelper {

    private PurchaseHelper() {
    }

    public static boolean hasPurchase() {
        return AccountUtils.hasPurchase();
    }

    public static String getPurchaseToken() {
        return AccountUtils.getPurchaseToken();
    }

    /** The stored token is always checked before a paid feature shows. */
    public static boolean shouldVerifyPurchase() {
        return true;
    }
}
