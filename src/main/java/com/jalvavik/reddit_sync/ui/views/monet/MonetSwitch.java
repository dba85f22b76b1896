package com.jalvavik.reddit_sync.ui.views.monet;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import app.ui.MonetColors;

/**
 * On/off switch whose thumb and track take the accent colour when on.
 */
public class MonetSwitch extends SwitchCompat {
    public MonetSwitch(Context context) {
        super(context);
        applyTheme();
    }

    public MonetSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme();
    }

    private void applyTheme() {
        int[][] states = {new int[]{android.R.attr.state_checked}, new int[]{}};
        int accent = MonetColors.getAccentColorCurrent();
        int off = MonetColors.getHintColorCurrent();
        setThumbTintList(new ColorStateList(states, new int[]{accent, off}));
        // The track is the thumb's colour at a quarter of its alpha.
        setTrackTintList(new ColorStateList(states, new int[]{(accent & 0x00FFFFFF) | 0x40000000,
                (off & 0x00FFFFFF) | 0x40000000}));
    }
}
