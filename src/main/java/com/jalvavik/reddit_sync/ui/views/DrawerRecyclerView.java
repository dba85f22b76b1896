/*
 * Shows the drawer list on the theme background and records a top inset from window insets plus a
 * fixed 60 dp in the public topInset field. The inset is recomputed each time window insets are
 * applied through the material ViewUtils hook. On a theme change the background is reset, all
 * child views are removed, and w0() and f0() are called when they return non-null.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.internal.ViewUtils;
import com.jalvavik.reddit_sync.singleton.ThemeColors;

import app.helpers.DisplayUtils;

public class DrawerRecyclerView extends RecyclerView implements ThemeChangeListener {

    public int topInset;

    /**
     * ViewUtils is a restricted material library API, so the lint warning is suppressed for the
     * constructor.
     */
    @SuppressLint("RestrictedApi")
    public DrawerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setBackgroundColor(ThemeColors.getBackgroundColor());

        ViewUtils.doOnApplyWindowInsets(this, this::onApplyWindowInsets);
    }

    private WindowInsetsCompat computeTopInset(final View view, final WindowInsetsCompat insets, final ViewUtils.RelativePadding padding) {
        // If e() returns 72 and 60 dp is 180 px, topInset becomes 252.
        topInset = insets.e() + DisplayUtils.dpToPx(60);
        return insets;
    }

    public WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat insets, final ViewUtils.RelativePadding initialPadding) {
        computeTopInset(view, insets, initialPadding);
        return insets;
    }

    @Override
    public void onThemeChanged() {
        setBackgroundColor(ThemeColors.getBackgroundColor());

        removeAllViewsInLayout();
        removeAllViews();

        // Each call runs only when its getter returns non-null, so either may be skipped.
        if (w0() != null) {
            w0().b();
        }
        if (f0() != null) {
            f0().r();
        }
    }
}
