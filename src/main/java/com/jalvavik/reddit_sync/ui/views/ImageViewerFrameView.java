/*
 * FrameLayout that, on each window-insets pass, adds the bottom system-window inset to the padding
 * handed to the callback and applies the result to itself.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.material.internal.ViewUtils;

public class ImageViewerFrameView extends FrameLayout {
    @SuppressLint("RestrictedApi")
    public ImageViewerFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Extend the bottom padding by the bottom window inset
        ViewUtils.doOnApplyWindowInsets(this, (view, insets, padding) -> {
            padding.d += insets.getSystemWindowInsetBottom();
            padding.applyToView(view);
            // The insets are returned unchanged rather than consumed, so they still reach later
            // listeners and children.
            return insets;
        });
    }
}
