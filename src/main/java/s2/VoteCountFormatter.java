package s2;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * A post's score beside its vote buttons: 12345 reads "12.3k", 123456 "123k", and a negative score
 * keeps its sign ("-12.3k", "-5").
 */
public final class VoteCountFormatter {
    private VoteCountFormatter() {
    }

    public static String format(int votes) {
        String sign = votes < 0 ? "-" : "";
        long value = Math.abs((long) votes);
        if (value >= 100000) {
            return sign + new DecimalFormat("#k").format(value / 1000.0d);
        }
        if (value >= 10000) {
            return sign + new DecimalFormat("#.#k").format(value / 1000.0d);
        }
        return String.format(Locale.getDefault(), "%d", votes);
    }
}
