/*
 * Paints each line of a quote across the full width given for that line, using a faint version of
 * the paint's current colour. The paint is then restored.
 */
package com.jalvavik.reddit_sync.ui.util.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

/**
 * Shades the lines of a quote with a faint wash of the text colour.
 */
public class QuoteBackgroundSpan implements LineBackgroundSpan {
    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline,
                               int bottom, CharSequence text, int start, int end, int lineNumber) {
        // The paint is also used to draw the text, so its colour and style are saved here and put
        // back afterwards.
        int oldColor = paint.getColor();
        Paint.Style oldStyle = paint.getStyle();
        paint.setStyle(Paint.Style.FILL);
        // Keeps the red, green and blue of the current colour and replaces its alpha with a small
        // fixed one.
        paint.setColor((oldColor & 0x00FFFFFF) | 0x14000000);
        canvas.drawRect(left, top, right, bottom, paint);
        paint.setColor(oldColor);
        paint.setStyle(oldStyle);
    }
}
