/*
 * Draws a divider line whose grey depends on where it sits: gallery screens and dark mode get the
 * darker grey, every other case the lighter one.
 */
package com.jalvavik.reddit_sync.ui.views.swipe;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.jalvavik.reddit_sync.ui.activities.CasualGalleryActivity;

import df.ThemeUtils;

public class SwipeDivider extends View {
    public SwipeDivider(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The choice is made only once, in the constructor, so a later switch of dark mode does
        // not recolour an existing divider.
        if (context instanceof CasualGalleryActivity || ThemeUtils.isDarkMode()) {
            setBackgroundDrawable(new ColorDrawable(0xff666666));
        } else {
            setBackgroundDrawable(new ColorDrawable(0xffDDDDDD));
        }
    }
}
