/*
 * After the base setupIcon, swaps in the group-add drawable, centres it without upscaling and
 * tints it through a ColorFilterCache filter built from getTintColor, so these settings are the
 * ones that remain.
 */
package com.jalvavik.reddit_sync.ui.views.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.ui.color.ColorFilterCache;

import com.jalvavik.reddit_sync.pro.R;

public class AddUserButton extends AbstractRedditButton {

    public AddUserButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setupIcon() {
        super.setupIcon();
        setImageResource(R.drawable.ic_group_add_black_24dp);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setColorFilter(ColorFilterCache.getColorFilter(getTintColor()));
    }
}
