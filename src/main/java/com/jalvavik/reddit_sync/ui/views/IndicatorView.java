/*
 * TextView styled as a small white, all-caps, 10dp label that paints a translucent black box
 * behind its text, with rounded corners where the platform allows.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import app.helpers.DisplayUtils;
import app.helpers.TypefaceManager;

public class IndicatorView extends TextView {
    Paint paint;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setup();
    }

    /**
     * Builds the fill paint and text style once, from the constructor; onDraw depends on paint
     * being non-null.
     */
    void setup() {
        paint = new Paint();
        // ARGB colour: black with alpha 0x88, so the content behind shows through about halfway.
        paint.setColor(0x88000000);

        setTypeface(TypefaceManager.getRegular());
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        setTextColor(Color.WHITE);
        setAllCaps(true);

        int sizePaddingVer = DisplayUtils.dpToPx(1);
        int sizePaddingHor = DisplayUtils.dpToPx(4);
        setPadding(sizePaddingHor, sizePaddingVer, sizePaddingHor, sizePaddingVer);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The float-radius drawRoundRect overload exists from API 21; older devices get square
        // corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(0, 0, getWidth(), getHeight(), DisplayUtils.dpToPx(2), DisplayUtils.dpToPx(2), paint);
        } else {
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
        // super runs after the fill so the text is drawn on top of the box.
        super.onDraw(canvas);
    }
}
