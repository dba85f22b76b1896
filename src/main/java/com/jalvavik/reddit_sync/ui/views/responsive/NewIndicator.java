package com.jalvavik.reddit_sync.ui.views.responsive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.ui.MonetColors;

/**
 * A bar in the accent colour beside a comment that is new since the last visit.
 */
public class NewIndicator extends View {
    public NewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(MonetColors.getAccentColorCurrent());
    }
}
