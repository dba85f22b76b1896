/*
 * Formats vote and item counts as short display strings. Values of 10,000 and above are divided by
 * 1000 and shown with a "k" suffix. Counts below 10,000 are written out in full, using the default
 * locale.
 */
package app.helpers;

import java.text.DecimalFormat;
import java.util.Locale;

public final class PointsFormatter {
    /**
     * These patterns round with DecimalFormat's default HALF_EVEN mode. The text after the number
     * is copied as a literal suffix.
     */
    private static DecimalFormat tenThousandsPointsFormat = new DecimalFormat("#.#k points");
    private static DecimalFormat thousandsPointsFormat = new DecimalFormat("#k points");

    /**
     * For example, 12,345 gives 12.345, shown as "12.3k points". 150,000 gives "150k points".
     * 99,999 rounds up to "100k points". 1 gives "1 point", and 0 gives "0 points".
     */
    public static String formatPoints(int points) {
        if (points >= 100000) {
            return thousandsPointsFormat.format(((double) points) / 1000.0d);
        }
        if (points >= 10000) {
            return tenThousandsPointsFormat.format(((double) points) / 1000.0d);
        }
        if (points == 1) {
            return String.format(Locale.getDefault(), "%d point", Integer.valueOf(points));
        }
        return String.format(Locale.getDefault(), "%d points", Integer.valueOf(points));
    }

    public static String formatCount(int value) {
        // Negative counts are shown as 0. formatCompactCount has no such clamp.
        if (value < 0) {
            value = 0;
        }
        if (value >= 100000) {
            return new DecimalFormat("#k").format(((double) value) / 1000.0d);
        }
        if (value >= 10000) {
            return new DecimalFormat("#.#k").format(((double) value) / 1000.0d);
        }
        if (value == 1) {
            return String.format(Locale.getDefault(), "%d", Integer.valueOf(value));
        }
        return String.format(Locale.getDefault(), "%d", Integer.valueOf(value));
    }

    public static String formatPointsLabel(int value) {
        if (value == 1) {
            return String.format(Locale.getDefault(), "%d point", Integer.valueOf(value));
        }
        return String.format(Locale.getDefault(), "%d points", Integer.valueOf(value));
    }

    /**
     * Adds a millions band above the others. For example, 1,500,000 gives "1.5M" and 250,000 gives
     * "250k".
     */
    public static String formatCompactCount(int value) {
        if (value >= 1000000) {
            return new DecimalFormat("#.#M").format(((double) value) / 1000000.0d);
        }
        if (value >= 100000) {
            return new DecimalFormat("#k").format(((double) value) / 1000.0d);
        }
        if (value >= 10000) {
            return new DecimalFormat("#.#k").format(((double) value) / 1000.0d);
        }
        if (value == 1) {
            return String.format(Locale.getDefault(), "%d", Integer.valueOf(value));
        }
        return String.format(Locale.getDefault(), "%d", Integer.valueOf(value));
    }
}
