/*
 * Status dot drawn entirely in onDraw: a filled circle in one color with a white check mark when
 * checked, or the red color with a bold exclamation mark when not. setChecked stores the state and
 * requests a redraw.
 */
package com.jalvavik.reddit_sync.ui.views.preferences;

import android.content.Context;
import android.graphics.Canvas;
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
        // Must run before the first draw, since onDraw uses paint without a null check.
        initPaint();
    }

    public void initPaint() {
        setWillNotDraw(false);

        paint = new Paint();
        paint.setAntiAlias(true);
        // Text size is in scaled pixels, so the mark follows the user's font scale.
        paint.setTextSize(DisplayUtils.spToPx(18));
    }

    public void setChecked(boolean check) {
        this.checked = check;

        // invalidate schedules onDraw so the new state shows.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (checked) {
            paint.setColor(0xFF8BC34A);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);
        } else {
            // red
            paint.setColor(0xFFE51C23);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);
        }

        // The mark is always drawn in white over whichever circle color was chosen.
        paint.setColor(0xFFFFFFFF);

        String text;
        if (checked) {
            paint.setTypeface(TypefaceManager.getRegular());
            text = "\u2713";
        } else {
            paint.setTypeface(TypefaceManager.getBold());
            text = "!";
        }

        // Centers the mark: x is center minus half the measured width, the baseline is center plus
        // half the glyph bounds height. Example: a 100 px view with a 20 px wide, 30 px tall glyph
        // draws at x 40, baseline 65.
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        float width = paint.measureText(text);
        int height = bounds.height();

        canvas.drawText(text, getWidth() / 2 - width / 2, getHeight() / 2 + height / 2.0F, paint);
    }
}
