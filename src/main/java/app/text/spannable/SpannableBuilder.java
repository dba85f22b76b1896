package app.text.spannable;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds styled text: plain text is appended and spans are recorded over ranges of it, then
 * build() gives the Spanned text for a TextView. toString() gives the plain text, which is
 * enough for measuring or translating.
 */
public class SpannableBuilder implements CharSequence, Appendable {

    /**
     * A span recorded over [start, end) of the text.
     */
    public static class Span {
        public final Object value;
        public final int start;
        public final int end;
        public final int flags;

        public Span(Object value, int start, int end, int flags) {
            this.value = value;
            this.start = start;
            this.end = end;
            this.flags = flags;
        }
    }

    private final StringBuilder text = new StringBuilder();
    private final List<Span> spans = new ArrayList<>();

    /**
     * Appends text; spans on Spanned text are kept.
     */
    @Override
    public SpannableBuilder append(CharSequence s) {
        if (s == null) {
            s = "null";
        }
        int offset = text.length();
        text.append(s);
        if (s instanceof Spanned) {
            Spanned spanned = (Spanned) s;
            for (Object span : spanned.getSpans(0, spanned.length(), Object.class)) {
                setSpan(span, offset + spanned.getSpanStart(span), offset + spanned.getSpanEnd(span),
                        spanned.getSpanFlags(span));
            }
        }
        return this;
    }

    @Override
    public SpannableBuilder append(CharSequence s, int start, int end) {
        return append((s == null ? "null" : s).subSequence(start, end));
    }

    @Override
    public SpannableBuilder append(char c) {
        text.append(c);
        return this;
    }

    /**
     * Appends text covered by a span.
     */
    public SpannableBuilder append(CharSequence s, Object span) {
        int start = text.length();
        append(s);
        setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableBuilder appendText(CharSequence s) {
        return append(s);
    }

    public SpannableBuilder appendSpan(CharSequence s, Object span) {
        return append(s, span);
    }

    /**
     * Appends a placeholder word drawn as the given image span (its text is what copying gives).
     */
    public SpannableBuilder appendIcon(String placeholder, Object span) {
        return append(placeholder, span);
    }

    public SpannableBuilder addSpan(Object span, int start, int end, int flags) {
        return setSpan(span, start, end, flags);
    }

    public SpannableBuilder setSpan(Object span, int start, int end, int flags) {
        spans.add(new Span(span, start, end, flags));
        return this;
    }

    public List<Span> getSpans() {
        return spans;
    }

    /**
     * Drops trailing white space (rendered paragraphs end in line breaks) and cuts the spans to
     * the text that is left.
     */
    public SpannableBuilder finish() {
        int length = text.length();
        while (length > 0 && Character.isWhitespace(text.charAt(length - 1))) {
            length--;
        }
        text.setLength(length);
        for (int i = spans.size() - 1; i >= 0; i--) {
            Span span = spans.get(i);
            if (span.start >= length) {
                spans.remove(i);
            } else if (span.end > length) {
                spans.set(i, new Span(span.value, span.start, length, span.flags));
            }
        }
        return this;
    }

    /**
     * Empties the builder.
     */
    public void clear() {
        text.setLength(0);
        spans.clear();
    }

    /**
     * The text with its spans.
     */
    public SpannableStringBuilder build() {
        SpannableStringBuilder out = new SpannableStringBuilder(text);
        for (Span span : spans) {
            int start = Math.max(0, Math.min(span.start, out.length()));
            int end = Math.max(start, Math.min(span.end, out.length()));
            out.setSpan(span.value, start, end, span.flags);
        }
        return out;
    }

    @Override
    public int length() {
        return text.length();
    }

    @Override
    public char charAt(int index) {
        return text.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return text.subSequence(start, end);
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
