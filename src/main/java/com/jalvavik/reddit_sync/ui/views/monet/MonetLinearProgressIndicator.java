package com.jalvavik.reddit_sync.ui.views.monet;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.ui.MonetColors;

/**
 * Thin indeterminate progress bar in the accent colour, on a track in the divider colour.
 */
public class MonetLinearProgressIndicator extends LinearProgressIndicator {
    public MonetLinearProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        setIndicatorColor(MonetColors.getAccentColorCurrent());
        setTrackColor(MonetColors.getDividerColorCurrent());
    }
}
