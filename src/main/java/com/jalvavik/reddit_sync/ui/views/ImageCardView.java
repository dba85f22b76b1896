/*
 * Frame layout drawn as a card with 10 dp rounded corners: a plain rounded background, a 1 dp
 * stroke in a translucent accent color as its foreground, and content clipped to the rounded
 * outline. clearDecoration removes both drawables. postDelayed rescales the delays of the tap and
 * long-press checks that View posts, and logs each posted runnable's class name.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.debug.ColorUtils;

import app.helpers.DisplayUtils;

import app.debug.Logger;

import df.ThemeUtils;

public class ImageCardView extends FrameLayout {

    public ImageCardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        GradientDrawable defaultDrawable = new GradientDrawable();
        defaultDrawable.setCornerRadius(DisplayUtils.dpToPx(getContext(), 10));
        setBackground(defaultDrawable);

        GradientDrawable strokeDrawable = new GradientDrawable();
        strokeDrawable.setCornerRadius(DisplayUtils.dpToPx(getContext(), 10));
        int strokeColor = ColorUtils.withAlpha(ThemeUtils.getAccentColor(), 63);
        strokeDrawable.setStroke(DisplayUtils.dpToPx(1), strokeColor);
        setForeground(strokeDrawable);

        // The outline comes from the rounded background, so children are clipped to the same
        // corners the stroke draws.
        setClipToOutline(true);
    }

    /**
     * With the background gone the view has no rounded outline, so the corner clipping set in the
     * constructor no longer applies.
     */
    public void clearDecoration() {
        setBackground(null);
        setForeground(null);
    }

    // Halves the long-press delay and doubles the tap delay
    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        Logger.logDebug("ACTION: " + action.getClass().getSimpleName());
        // Runnables are matched only by simple class name, so a 500 ms long-press check is posted
        // at 250 ms and a 100 ms tap check at 200 ms; every other runnable keeps its delay.
        if (action.getClass().getSimpleName().equals("CheckForLongPress")) {
            return super.postDelayed(action, delayMillis / 2);
        } else if (action.getClass().getSimpleName().equals("CheckForTap")) {
            return super.postDelayed(action, delayMillis * 2);
        }
        return super.postDelayed(action, delayMillis);
    }
}
