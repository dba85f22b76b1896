package com.jalvavik.reddit_sync.ui.views.monet;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.google.android.material.slider.RangeSlider;

import app.ui.MonetColors;

/**
 * Slider in the accent colour; also sets the palette's chroma in the theme settings.
 */
public class MonetSlider extends RangeSlider {
    public MonetSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme();
    }

    public void applyTheme() {
        int accent = MonetColors.getAccentColorCurrent();
        setThumbTintList(ColorStateList.valueOf(accent));
        setTrackActiveTintList(ColorStateList.valueOf(accent));
        setTrackInactiveTintList(ColorStateList.valueOf((accent & 0x00FFFFFF) | 0x3D000000));
    }

    /**
     * Moves the thumb to the given chroma, kept within the slider's range.
     */
    public void setChroma(float chroma) {
        setValues(Math.max(getValueFrom(), Math.min(getValueTo(), chroma)));
    }
}
