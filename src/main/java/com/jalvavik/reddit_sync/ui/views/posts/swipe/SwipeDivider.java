/*
 * Divider view with a solid background chosen once at construction: the first color when hosted in
 * CasualGalleryActivity or when night mode is on, otherwise the second.
 */
package com.jalvavik.reddit_sync.ui.views.posts.swipe;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.jalvavik.reddit_sync.ui.activities.CasualGalleryActivity;

import app.helpers.NightHelper;

public class SwipeDivider extends View {
    public SwipeDivider(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Checked only in the constructor, so a later theme switch does not change the color of an
        // existing divider.
        if (context instanceof CasualGalleryActivity || NightHelper.isNightModeOn()) {
            setBackgroundDrawable(new ColorDrawable(0xFF666666));
        } else {
            setBackgroundDrawable(new ColorDrawable(0xFFDDDDDD));
        }
    }
}
