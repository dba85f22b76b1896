/*
 * Frame layout that is visible only when TabletUtils reports a tablet and is otherwise GONE, so it
 * takes no space; the check runs once, at construction.
 */
package com.jalvavik.reddit_sync.ui.views.tablet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.ui.TabletUtils;

public class TabletSecondPaneFrameLayout extends FrameLayout {
    public TabletSecondPaneFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (TabletUtils.isTablet()) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }
}
