package com.jalvavik.reddit_sync.ui.views.responsive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import app.ui.MonetColors;

/**
 * A horizontal row of action buttons, laid out from the end, on the theme's panel colour.
 */
public class CustomButtonsWrapper extends LinearLayout {
    public CustomButtonsWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        setBackgroundColor(MonetColors.getPanelColorCurrent());
    }

    /**
     * The plain layout, for themes the panel colour can't follow: the row takes no background.
     */
    public void applyFallbackLayout() {
        setBackground(null);
    }
}
