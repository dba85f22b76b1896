/*
 * Status dot that fills the whole view width with a circle in one of two fixed colours, depending
 * on the checked flag, and draws a white centred glyph on top: one glyph in the regular typeface
 * when checked, "!" in bold otherwise. setChecked invalidates the view so the change is redrawn.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.helpers.DisplayUtils;
import app.helpers.TypefaceManager;

public class PreferenceCheckedView extends View {
    Paint paint;
    boolean checked;

    public PreferenceCheckedView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint();
    }

    public void initPaint() {
        // Makes sure onDraw is called for this plain View.
        setWillNotDraw(false);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(DisplayUtils.spToPx(18));
    }

    public void setChecked(boolean checked) {
        this.checked = checked;

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (checked) {
            paint.setColor(0xFF8BC34A);
            // Centred at half the width and height, with a radius of half the width; integer
            // division rounds odd sizes down.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);
        } else {
            paint.setColor(0xFFE51C23);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);
        }

        paint.setColor(Color.WHITE);

        String text;

        if (checked) {
            paint.setTypeface(TypefaceManager.getRegular());
            text = "\u2713";
        } else {
            paint.setTypeface(TypefaceManager.getBold());
            text = "!";
        }

        // Get the bounds of the text
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Centring takes the horizontal extent from measureText and the vertical extent from the
        // tight text bounds.
        float alphaWidth = paint.measureText(text);
        int alphaHeight = bounds.height();
        // The baseline is set half the glyph height below the centre; in a 40px-tall view a 14px
        // glyph gets baseline 27, which centres it vertically.
        canvas.drawText(text, (getWidth() / 2) - alphaWidth / 2f, (getHeight() / 2) + alphaHeight / 2f, paint);
    }
}
