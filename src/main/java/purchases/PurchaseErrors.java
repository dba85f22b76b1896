package purchases;

/** The messages the Ultra sign-up row shows for its error codes. */
public final class PurchaseErrors {

    /** The store could not be asked for the products. */
    public static final int STORE_UNAVAILABLE = 0;

    /** The store answered without all three Ultra products. */
    public static final int PRODUCTS_MISSING = 1;

    private PurchaseErrors() {
    }

    public static String getErrorText(int code) {
        switch (code) {
            case STORE_UNAVAILABLE:
                return "Could not connect to Google Play (" + code + ")";
            case PRODUCTS_MISSING:
                return "Sync Ultra is not available right now (" + code + ")";
            default:
                return "Something went wrong (" + code + ")";
        }
    }
}
