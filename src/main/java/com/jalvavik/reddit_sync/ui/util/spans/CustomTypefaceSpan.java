/*
 * Span that draws and measures its text with a fixed Typeface and scales the paint's size by a
 * factor. It fakes bold when the surrounding text asked for bold but the given face lacks it.
 * Measuring and drawing both apply the same typeface and scale, so measured widths match what is
 * drawn.
 */
package com.jalvavik.reddit_sync.ui.util.spans;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {
    private final float textSizeScale;
    private final Typeface typeface;
    private int textColor = 0;

    public CustomTypefaceSpan(String family, Typeface type) {
        super(family);

        typeface = type;
        textSizeScale = 1.0f;
    }

    private void applyTypeface(Paint paint, Typeface tf) {
        int oldStyle;

        Typeface old = paint.getTypeface();
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        // These are the style bits the earlier paint wanted that tf does not supply. Old BOLD with
        // tf NORMAL leaves BOLD, so bold is simulated; only the bold bit is acted on.
        int fakeStyle = oldStyle & ~tf.getStyle();

        if ((fakeStyle & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        paint.setTypeface(tf);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setTextSize(ds.getTextSize() * textSizeScale);
        if (textColor != 0) ds.setColor(textColor);
        applyTypeface(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint ds) {
        applyTypeface(ds, typeface);
        ds.setTextSize(ds.getTextSize() * textSizeScale);
    }
}
