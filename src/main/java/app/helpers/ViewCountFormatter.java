package app.helpers;

import java.text.DecimalFormat;
import java.util.Locale;

public final class ViewCountFormatter {

    /**
     * The # pattern drops a trailing zero decimal, so 12000 formats as "12k views". Separators
     * follow the default locale.
     */
    private static DecimalFormat kFormat = new DecimalFormat("#k views");
    private static DecimalFormat decimalKFormat = new DecimalFormat("#.#k views");

    /**
     * Formats a view count for display in the app
     * @param viewCount The view count
     * @return The formatted view count
     */
    public static String formatViewCount(int viewCount) {
        if (viewCount >= 100000) {
            return kFormat.format(viewCount / 1000d);
        }
        if (viewCount >= 10000) {
            return decimalKFormat.format(viewCount / 1000d);
        }
        if (viewCount == 1) {
            return String.format(Locale.getDefault(), "%d view", viewCount);
        } else {
            return String.format(Locale.getDefault(), "%d views", viewCount);
        }
    }
}
