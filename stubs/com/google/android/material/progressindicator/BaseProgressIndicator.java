// Stand-in for com.google.android.material.progressindicator.BaseProgressIndicator (Material
// Components): a framework ProgressBar whose indicator and track take the given colours.
package com.google.android.material.progressindicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public abstract class BaseProgressIndicator extends ProgressBar {
    private int[] indicatorColors = new int[]{0xFF6750A4};
    private int trackColor;

    protected BaseProgressIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIndicatorColor(int... colors) {
        if (colors == null || colors.length == 0) return;
        indicatorColors = colors.clone();
        // Only the first colour is used; the library cycles through all given colours in
        // indeterminate mode.
        ColorStateList tint = ColorStateList.valueOf(colors[0]);
        setProgressTintList(tint);
        setIndeterminateTintList(tint);
        invalidate();
    }
    public int[] getIndicatorColor() { return indicatorColors.clone(); }

    public void setTrackColor(int color) {
        trackColor = color;
        setProgressBackgroundTintList(ColorStateList.valueOf(color));
        invalidate();
    }
    public int getTrackColor() { return trackColor; }

    public void show() { setVisibility(VISIBLE); }
    public void hide() { setVisibility(GONE); }

    public void setProgressCompat(int progress, boolean animated) { setProgress(progress, animated); }
}
