/*
 * Row layout for slides that takes the theme's selectable ripple as foreground and the theme
 * background color. When the thick-divider setting is on it uses 1 dp elevation; otherwise it
 * draws its own 1 dp bottom divider. clearDivider removes that line for the rest of this
 * instance's life.
 */
package com.jalvavik.reddit_sync.ui.views;

import androidx.core.graphics.ColorUtils;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.ThemeColors;

import app.helpers.DisplayUtils;

public class SlideLinearLayout extends LinearLayout {

    Paint dividerPaint;

    public SlideLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedValue outValue = new TypedValue();
        // The attribute is resolved to a resource id so getDrawable can build a drawable for this
        // view.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        setForeground(getContext().getDrawable(outValue.resourceId));

        setBaselineAligned(false);

        if (SettingsSingleton.v().slidesThickDivider) {
            setElevation(DisplayUtils.dpToPxFloat(1));
        } else {
            setElevation(DisplayUtils.dpToPxFloat(0));

            // Only the thin-divider branch creates the paint, and applyColors must run after this
            // so the paint gets its color.
            dividerPaint = new Paint();
        }

        applyColors();
    }

    private void applyColors() {
        setBackgroundColor(ThemeColors.getBackgroundColor());

        if (dividerPaint != null) {
            dividerPaint.setColor(ColorUtils.setAlphaComponent(ThemeColors.getContrastColor(), 0x3F));
        }
    }

    public void clearDivider() {
        // Dropping the paint stops draw from adding the line; invalidate makes the change show now
        // rather than on the next redraw.
        dividerPaint = null;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (dividerPaint != null) {
            // Draw bottom divider
            canvas.drawRect(0, getHeight() - DisplayUtils.dpToPx(1), getWidth(), getHeight(), dividerPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Runs for every touch passing through this layout: the ripple starts at the touch point
        // and its color is reset to translucent gray, overriding the theme ripple color; super
        // still decides interception.
        if (getForeground() instanceof RippleDrawable) {
            ((RippleDrawable) getForeground()).setHotspot(ev.getX(), ev.getY());
            ((RippleDrawable) getForeground()).setColor(ColorStateList.valueOf(0x55777777));
        }
        return super.onInterceptTouchEvent(ev);
    }
}
