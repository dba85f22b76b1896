/*
 * Formats a subscriber count as a short label, using millions with two decimals, whole thousands,
 * tenths of thousands or the plain number depending on size.
 */
package app.helpers;

import java.text.DecimalFormat;
import java.util.Locale;

public final class SubscriberFormatter {
    private static final DecimalFormat kFormat = new DecimalFormat("#k subs");
    private static final DecimalFormat decimalKFormat = new DecimalFormat("#.#k subs");

    public static String formatSubscribers(int subscribers) {
        String subscriberCount;

        if (subscribers >= 1000000) {
            // Uses the default locale; for example, 1,234,567 gives "1.23m subs".
            subscriberCount = String.format("%.2fm subs", ((double) subscribers) / 1000000);
        } else if (subscribers >= 100000) {
            subscriberCount = kFormat.format(((double) subscribers) / 1000);
        } else if (subscribers >= 10000) {
            // 12,345 becomes 12.345 and prints as "12.3k subs". Counts from 100,000 drop the
            // decimal, so 250,400 gives "250k subs".
            subscriberCount = decimalKFormat.format(((double) subscribers) / 1000);
        } else if (subscribers == 1) {
            subscriberCount = String.format(Locale.getDefault(), "%d subs", subscribers);
        } else {
            subscriberCount = String.format(Locale.getDefault(), "%d subs", subscribers);
        }

        return subscriberCount;
    }
}
