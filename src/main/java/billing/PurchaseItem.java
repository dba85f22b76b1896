package billing;

import com.jalvavik.reddit_sync.pro.R;

import java.io.Serializable;

/**
 * One in-app purchase the user owns: its product id (sku), the store's purchase token, and whether
 * the server has validated it.
 */
public class PurchaseItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String sku;
    private final String purchaseToken;
    private boolean validated;

    public PurchaseItem(String sku, String purchaseToken, boolean validated) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.validated = validated;
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isValidated() {
        return validated;
    }

    public void setValidated(boolean validated) {
        this.validated = validated;
    }

    /** The product's name for the restored purchases list: "remove_ads" gives "Remove ads". */
    public String getTitle() {
        if (sku == null || sku.isEmpty()) {
            return "";
        }
        String words = sku.replace('_', ' ');
        return Character.toUpperCase(words.charAt(0)) + words.substring(1);
    }

    public int getIconRes() {
        return R.drawable.ic_star_white_24dp;
    }

    /** The sheet (a SheetFragmentBase class) a tap on the row opens; purchases open none. */
    @SuppressWarnings("rawtypes")
    public Class getDestination() {
        return null;
    }
}
