/*
 * Plain view filled with the theme's secondary colour, used as a divider. The colour is read once
 * at construction, so a later theme change needs a new view.
 */
package com.jalvavik.reddit_sync.ui.views.responsive;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.jalvavik.reddit_sync.singleton.ThemeColors;

public class CustomDividerView extends View {
    public CustomDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundDrawable(new ColorDrawable(ThemeColors.getSecondaryColor()));
    }
}
