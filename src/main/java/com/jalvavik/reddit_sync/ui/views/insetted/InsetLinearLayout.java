package com.jalvavik.reddit_sync.ui.views.insetted;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.LinearLayout;

/**
 * Linear layout that keeps its content clear of the navigation bar: the bottom system inset is
 * added to the padding it was given.
 */
public class InsetLinearLayout extends LinearLayout {
    private final int basePaddingBottom;

    public InsetLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        basePaddingBottom = getPaddingBottom();
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                basePaddingBottom + insets.getSystemWindowInsetBottom());
        return insets;
    }
}
