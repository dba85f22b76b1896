package com.jalvavik.reddit_sync.ui.views.responsive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.helpers.NightHelper;
import app.ui.MonetColors;

/**
 * A thin line in the theme's divider colour, for the current mode unless one is set.
 */
public class CustomSubtleDividerView extends View {
    public CustomSubtleDividerView(Context context) {
        this(context, null);
    }

    public CustomSubtleDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDark(NightHelper.isNightModeOn());
    }

    /**
     * Recolours the line for a dark (night) or light surface.
     */
    public void setDark(boolean dark) {
        setBackgroundColor(MonetColors.getDividerColor(dark));
    }

    /**
     * Same as setDark: true for a night surface.
     */
    public void setActive(boolean night) {
        setDark(night);
    }
}
