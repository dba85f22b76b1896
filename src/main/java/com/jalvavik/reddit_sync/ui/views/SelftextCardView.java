/*
 * Outlined card with 8 dp corners, no elevation, a transparent fill, a 1 dp stroke in the theme's
 * card stroke color and a translucent gray ripple; it also opts out of forced dark mode.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.material.card.MaterialCardView;

import com.jalvavik.reddit_sync.singleton.ThemeColors;

import app.helpers.DisplayUtils;

public class SelftextCardView extends MaterialCardView {

    public SelftextCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setForceDarkAllowed exists only from API 29 (Q), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForceDarkAllowed(false);
        }
        applyDefaultStyle();
    }

    private void applyDefaultStyle() {
        setRadius(DisplayUtils.dpToPxFloat(getContext(), 8));
        setCardElevation(0f);
        setCardBackgroundColor(0);
        setRippleColor(ColorStateList.valueOf(0x55777777));
        setStrokeWidth(DisplayUtils.dpToPx(1));
        setStrokeColor(ThemeColors.getCardStrokeColor());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Moving the foreground hotspot to the touch point makes the ripple start where the finger
        // lands; whether to intercept is still left to the superclass.
        if (getForeground() != null) {
            getForeground().setHotspot(ev.getX(), ev.getY());
        }
        return super.onInterceptTouchEvent(ev);
    }
}
