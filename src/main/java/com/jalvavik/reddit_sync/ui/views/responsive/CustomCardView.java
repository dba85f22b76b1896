package com.jalvavik.reddit_sync.ui.views.responsive;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.material.card.MaterialCardView;
import com.jalvavik.reddit_sync.singleton.ThemeColors;

import df.ThemeUtils;
import app.helpers.DisplayUtils;

public class CustomCardView extends MaterialCardView {
    private int cachedColor = 0;

    private Paint shadowPaint;

    private boolean darkMode;
    private boolean useAccentColor;
    private int cornerRadius;

    public CustomCardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Disable dark mode
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On API 29 and up, the system's forced dark would recolor the card. Its colors come
            // only from ThemeColors and refreshColors().
            setForceDarkAllowed(false);
        }

        // Apply the correct card view style
        if (getRadius() == 0) {
            applyStyle(0);
        } else {
            applyStyle(8);
        }
    }

    private void applyStyle(int radius) {
        setRadius(DisplayUtils.dpToPx(getContext(), radius));
        shadowPaint = new Paint();
        refreshColors();
        setCardElevation(DisplayUtils.toPixels(2));
        setRippleColor(ColorStateList.valueOf(0x55777777));
    }

    public int resolveBackgroundColor(boolean useAccent) {
        // The fixed color is used only when darkMode is set while the app itself is not in dark
        // mode; otherwise the theme card color is used.
        if (darkMode && !ThemeUtils.isDarkMode()) {
            return 0xFFFFD5B1;
        }

        return ThemeColors.getCardColor();
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    /**
     * Call this after a theme change to re-read the background and stroke colors.
     */
    public void refreshColors() {
        // Update the actual colour
        final int color = resolveBackgroundColor(useAccentColor);
        setCardBackgroundColor(color);
        // cachedColor always matches the color last passed to y().
        cachedColor = color;

        setStrokeWidth(DisplayUtils.dpToPx(0));
        setStrokeColor(ThemeColors.getCardStrokeColor());
    }

    /**
     * The card's colour in the list (false) and the screen colour it turns into when it opens
     * (true).
     */
    public int getTransitionColor(boolean opened) {
        return opened ? ThemeColors.getBackgroundColor() : cachedColor;
    }

    public boolean hasTransitionColors() {
        return getTransitionColor(false) != getTransitionColor(true);
    }

    /**
     * A colour on the way between the two; refreshColors brings back the card's own.
     */
    public void setTransitionColor(int color) {
        setCardBackgroundColor(color);
    }

    /**
     * A card bound to another item drops its touch feedback at once instead of carrying a ripple
     * or pressed state over from the old item.
     */
    public void setItemChanged(boolean changed) {
        if (changed) {
            jumpDrawablesToCurrentState();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (getForeground() != null) {
            // The hotspot moves to the touch point before children see the event, so a ripple
            // starts where the finger landed. Whether to intercept is still left to the
            // superclass.
            getForeground().setHotspot(event.getX(), event.getY());
        }

        return super.onInterceptTouchEvent(event);
    }
}
