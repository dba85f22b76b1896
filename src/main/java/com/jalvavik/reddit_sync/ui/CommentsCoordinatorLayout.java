/*
 * Lets a CoordinatorLayout switch off its part in nested pre-scroll, using a flag that starts true
 * and is changed through the setter.
 */
package com.jalvavik.reddit_sync.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class CommentsCoordinatorLayout extends CoordinatorLayout {

    private boolean nestedPreScrollEnabled = true;

    public CommentsCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getNestedPreScrollEnabled() {
        return this.nestedPreScrollEnabled;
    }

    public void setNestedPreScrollEnabled(boolean enabled) {
        this.nestedPreScrollEnabled = enabled;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        // When the flag is false, neither the parent nor its behaviors handle pre-scroll and
        // consumed stays untouched, so the scrolling child keeps the whole dx and dy.
        if (getNestedPreScrollEnabled()) {
            super.onNestedPreScroll(target, dx, dy, consumed, type);
        }
    }
}
