package spans;

import android.text.style.QuoteSpan;

import app.ui.MonetColors;

/**
 * A quoted passage in the editor: a bar in the accent colour down its left edge.
 */
public class CustomQuoteSpan extends QuoteSpan {
    public CustomQuoteSpan() {
        super(MonetColors.getAccentColorCurrent());
    }
}
