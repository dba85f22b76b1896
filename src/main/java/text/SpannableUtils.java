package text;

import androidx.core.text.PrecomputedTextCompat;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * Lays text out ahead of time, off the main thread, for a text view to show once ready.
 */
public final class SpannableUtils {
    private SpannableUtils() {
    }

    public static Future<PrecomputedTextCompat> build(CharSequence text, PrecomputedTextCompat.Params params,
            Executor executor) {
        return PrecomputedTextCompat.getTextFuture(text, params, executor);
    }
}
