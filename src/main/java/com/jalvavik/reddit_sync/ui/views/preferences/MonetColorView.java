/*
 * Circular color swatch whose color comes from a required styled attribute parsed as a color
 * string. onMeasure forces a square so onDraw's circle fills it, and a check icon is drawn over
 * the circle while the view is selected.
 */
package com.jalvavik.reddit_sync.ui.views.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.jalvavik.reddit_sync.pro.R;

import app.fonts.StyleableAttrs;

import app.helpers.ViewPadding;

public class MonetColorView extends View {
    Paint paint;
    int swatchColor;

    Drawable checkIcon;

    public MonetColorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attribute index 0 of the swatch attributes must hold a color string such as "#RRGGBB";
        // without it the constructor throws, and an unparsable string makes Color.parseColor
        // throw.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.Swatch);
        if (a.hasValue(0)) {
            swatchColor = Color.parseColor(a.getString(0));
        } else {
            throw new RuntimeException("The swatch must have a color");
        }
        a.recycle();

        checkIcon = getResources().getDrawable(R.drawable.outline_check_24);

        initPaint();
    }

    /**
     * Returns the paint's color, which is the parsed swatch color set in initPaint.
     */
    public int getColor() {
        return paint.getColor();
    }

    public void initPaint() {
        ViewPadding.setAllPadding(this, 16);

        // Clears the will-not-draw flag so onDraw is called.
        setWillNotDraw(false);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(swatchColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Radius is half the width; the square size from onMeasure keeps the circle inside the
        // view.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);

        if (isSelected()) {
            // Insets the icon by one fifth on each side: a 100 px swatch gives padding 20 and a 60
            // by 60 icon.
            int padding = getWidth() / 5;
            checkIcon.setBounds(padding, padding, getWidth() - padding, getHeight() - padding);
            checkIcon.draw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Create circle
        final int width = getMeasuredWidth();
        // Uses the measured width for both sides, ignoring the height spec.
        setMeasuredDimension(width, width);
    }
}
