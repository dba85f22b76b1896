/*
 * A FrameLayout that paints itself with the theme background colour when created and again on each
 * onThemeChanged call. When the rounded attribute is set in XML, it also clips its content to 12dp
 * rounded corners.
 */
package com.jalvavik.reddit_sync.ui.views.monet;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import df.ThemeUtils;

import app.helpers.DisplayUtils;

import common.ViewAttrs;

import com.jalvavik.reddit_sync.ui.views.ThemeChangeListener;

public class ContentBackgroundFrameLayout extends FrameLayout implements ThemeChangeListener {

    public ContentBackgroundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Set initial background color
        applyBackgroundColor();

        // Grab the rounded corners flag and apply outline if it's set
        TypedArray a = context.obtainStyledAttributes(attrs, ViewAttrs.ROUNDED);
        // Index 0 is the first attribute in ViewAttrs.ROUNDED. The flag defaults to false when the
        // attribute is absent, and the array is recycled as soon as it is read.
        boolean shouldRoundCorners = a.getBoolean(0, false);
        a.recycle();
        if (shouldRoundCorners) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The rectangle is built from the current width and height each time the
                    // outline is requested, so it follows size changes.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtils.dp(12));
                }
            });
            // Without this, the outline would only shape the shadow, and children would still draw
            // into the corners.
            setClipToOutline(true);
        }
    }

    private void applyBackgroundColor() {
        setBackgroundColor(ThemeUtils.getBackgroundColor());
    }

    @Override
    public void onThemeChanged() {
        applyBackgroundColor();
    }
}
