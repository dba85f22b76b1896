/*
 * A RelativeLayout that adds the bottom system window inset to its padding whenever window insets
 * are applied.
 */
package com.jalvavik.reddit_sync.ui.views.insetted;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;

public class InsetRelativeLayout extends RelativeLayout {

    @SuppressLint("RestrictedApi")
    public InsetRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewUtils.doOnApplyWindowInsets(this, InsetRelativeLayout::applyInsets);
    }

    private static WindowInsetsCompat applyInsets(View view, WindowInsetsCompat windowInsets, ViewUtils.RelativePadding initialPadding) {
        // ViewUtils hands in the padding captured when the listener was attached, so repeated
        // inset passes add to that start value rather than piling up. Starting padding 8px plus an
        // inset of 48px gives 56px.
        initialPadding.d += windowInsets.getSystemWindowInsetBottom();
        initialPadding.applyToView(view);
        // The insets are returned unconsumed, so child views still receive them.
        return windowInsets;
    }
}
