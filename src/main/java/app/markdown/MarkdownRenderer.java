package app.markdown;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;

import app.fonts.MarkdownFormatter;
import app.text.spannable.SpannableBuilder;
import utils.SpanPostProcessor;

/**
 * Draws the site's rendered HTML (a body_html) into a SpannableBuilder: the styled text that
 * MarkdownFormatter makes of it, with its links as the app's own link spans (CustomUrlSpan) in the
 * accent colour of the given style (the text's own colour when the style is null).
 */
public final class MarkdownRenderer {

    private MarkdownRenderer() {
    }

    public static void render(SpannableBuilder builder, AccentColors colors, String html) {
        SpannableStringBuilder text = MarkdownFormatter.toDisplayText(html);
        SpanPostProcessor.processSpans(text);
        if (colors != null) {
            for (URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
                text.setSpan(new ForegroundColorSpan(colors.getColor()), text.getSpanStart(link),
                        text.getSpanEnd(link), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        builder.append(text);
    }
}
