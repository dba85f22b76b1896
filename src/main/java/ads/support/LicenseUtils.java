package ads.support;

import account.AccountUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Names under which the purchase is stored, and the helpers the cloud backup uses. It holds no
 * licence: the stored purchase token is written only by the purchase flow (AccountUtils).
 */
public final class LicenseUtils {

    private LicenseUtils() {
    }

    /** The preference key of the stored purchase token. */
    public static String getPurchaseTokenKey() {
        return AccountUtils.KEY_PURCHASE_TOKEN;
    }

    /** The preference key of the stored licence string: the purchase token from the store. */
    public static String getLicenseKey() {
        return getPurchaseTokenKey();
    }

    /**
     * Seals the settings text for the cloud backup. The backup key is not part of this build, so
     * nothing can be sealed: returns null, and the backup takes its failure path.
     */
    public static String decrypt(String text) {
        return null;
    }

    /** The name the backup is stored under: the SHA-256 of the lower-case username, in hex. */
    public static String getSyncKey(String username) {
        if (username == null) {
            return null;
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest(username.toLowerCase(Locale.ENGLISH).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format(Locale.ENGLISH, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
