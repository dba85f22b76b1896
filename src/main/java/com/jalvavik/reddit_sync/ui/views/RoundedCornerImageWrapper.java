/*
 * Frame that clips its content to 10dp rounded corners and draws a thin 1dp outline in the
 * user-flair colour at alpha 63 over it. It also rescales two of the framework's delayed touch
 * checks, which are recognised by runnable class name.
 */
package com.jalvavik.reddit_sync.ui.views;

import androidx.core.graphics.ColorUtils;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jalvavik.reddit_sync.singleton.ThemeColors;

import app.helpers.DisplayUtils;

public class RoundedCornerImageWrapper extends FrameLayout {
    public RoundedCornerImageWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupDrawables();
    }

    private void setupDrawables() {
        GradientDrawable flairBackground = new GradientDrawable();
        flairBackground.setCornerRadius(DisplayUtils.dpToPx(getContext(), 10));
        // The background drawable gives the rounded outline that setClipToOutline uses to clip the
        // children.
        setBackground(flairBackground);

        GradientDrawable flairForeground = new GradientDrawable();
        flairForeground.setCornerRadius(DisplayUtils.dpToPx(getContext(), 10));
        int colorToUse = ColorUtils.setAlphaComponent(ThemeColors.userFlairColor(), 63);
        flairForeground.setStroke(DisplayUtils.dpToPx(1), colorToUse);
        setForeground(flairForeground);

        setClipToOutline(true);
    }

    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        String className = action.getClass().getSimpleName();

        // A posted long-press check runs after half its delay, so 500ms becomes 250ms; a tap check
        // waits twice as long. Any other runnable keeps its delay.
        if (className.equals("CheckForLongPress")) {
            return super.postDelayed(action, delayMillis / 2);
        } else if (className.equals("CheckForTap")) {
            return super.postDelayed(action, delayMillis * 2);
        } else {
            return super.postDelayed(action, delayMillis);
        }
    }
}
