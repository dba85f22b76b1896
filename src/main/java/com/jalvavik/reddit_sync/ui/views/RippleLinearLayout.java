/*
 * Linear layout whose foreground is the theme's borderless selectable-item background. The ripple
 * is moved and recolored on each touch seen in onInterceptTouchEvent. Baseline alignment of
 * children is turned off.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class RippleLinearLayout extends LinearLayout {
    public RippleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedValue typedValue = new TypedValue();
        // Resolving the theme attribute yields a resource id, which is then loaded as the
        // foreground drawable.
        this.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true);
        setForeground(this.getContext().getDrawable(typedValue.resourceId));

        setBaselineAligned(false);
    }

    /**
     * Interception sees touches headed for children, so the ripple follows the finger even when a
     * child handles the event.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ((RippleDrawable) getForeground()).setHotspot(ev.getX(), ev.getY());
        ((RippleDrawable) getForeground()).setColor(ColorStateList.valueOf(0x55777777));
        // The default result is returned, so children still receive the events.
        return super.onInterceptTouchEvent(ev);
    }
}
