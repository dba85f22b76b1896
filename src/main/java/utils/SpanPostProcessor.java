package utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;

import com.jalvavik.reddit_sync.ui.util.spans.CustomUrlSpan;

/**
 * Finishes the styled text made from a comment's or post's html.
 */
public final class SpanPostProcessor {
    private SpanPostProcessor() {
    }

    /** Plain links become the app's own link spans, so that a tap goes through its link handling. */
    public static void processSpans(SpannableStringBuilder ssb) {
        for (URLSpan span : ssb.getSpans(0, ssb.length(), URLSpan.class)) {
            if (span instanceof CustomUrlSpan) {
                continue;
            }
            int start = ssb.getSpanStart(span);
            int end = ssb.getSpanEnd(span);
            int flags = ssb.getSpanFlags(span);
            ssb.removeSpan(span);
            ssb.setSpan(new CustomUrlSpan(span.getURL()), start, end, flags == 0 ? Spanned.SPAN_EXCLUSIVE_EXCLUSIVE : flags);
        }
    }

    /** Drops the line breaks that the html's last paragraph leaves at the end. */
    public static void postProcessSpans(SpannableStringBuilder ssb) {
        int end = ssb.length();
        while (end > 0 && Character.isWhitespace(ssb.charAt(end - 1))) {
            end--;
        }
        if (end < ssb.length()) {
            ssb.delete(end, ssb.length());
        }
    }
}
