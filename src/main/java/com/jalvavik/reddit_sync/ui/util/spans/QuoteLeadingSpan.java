/*
 * Gives every line of a quote the same indent, a stripe plus a gap. It draws the stripe at the
 * line's margin edge in a translucent version of the current paint colour, then restores the
 * paint.
 */
package com.jalvavik.reddit_sync.ui.util.spans;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

/**
 * Indents a quote and draws a bar down its left edge in a fainter text colour.
 */
public class QuoteLeadingSpan implements LeadingMarginSpan {
    /**
     * Read once from the system display metrics when the class loads. For example, at density 2.75
     * the stripe is round(8.25) = 8 px and the gap is 22 px, a margin of 30 px.
     */
    private static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;
    private static final int STRIPE_WIDTH = Math.round(3 * DENSITY);
    private static final int GAP = Math.round(8 * DENSITY);

    @Override
    public int getLeadingMargin(boolean first) {
        return STRIPE_WIDTH + GAP;
    }

    @Override
    public void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout layout) {
        int oldColor = paint.getColor();
        Paint.Style oldStyle = paint.getStyle();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor((oldColor & 0x00FFFFFF) | 0x66000000);
        // dir is the paragraph direction, so the stripe runs from x to the right in left-to-right
        // text and to the left otherwise.
        canvas.drawRect(x, top, x + dir * STRIPE_WIDTH, bottom, paint);
        paint.setColor(oldColor);
        paint.setStyle(oldStyle);
    }
}
