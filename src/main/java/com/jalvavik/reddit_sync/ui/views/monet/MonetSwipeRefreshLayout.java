package com.jalvavik.reddit_sync.ui.views.monet;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.MonetColors;

/**
 * Pull-to-refresh layout whose spinner takes the accent colour on the panel colour.
 */
public class MonetSwipeRefreshLayout extends SwipeRefreshLayout {
    public MonetSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setColorSchemeColors(MonetColors.getAccentColorCurrent());
        setProgressBackgroundColorSchemeColor(MonetColors.getPanelColorCurrent());
    }
}
