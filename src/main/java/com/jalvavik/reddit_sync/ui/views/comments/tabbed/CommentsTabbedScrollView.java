/*
 * A horizontally scrolling strip whose background is filled with the current card color from
 * MonetColors, first when it is built from a layout and again on each refresh() call that arrives
 * through the Refreshable interface.
 */
package com.jalvavik.reddit_sync.ui.views.comments.tabbed;

import android.content.Context;
import android.util.AttributeSet;

import com.jalvavik.reddit_sync.ui.views.util.ConsumingHorizontalScrollView;

import app.ui.MonetColors;

import app.video.Refreshable;

public class CommentsTabbedScrollView extends ConsumingHorizontalScrollView implements Refreshable {

    public CommentsTabbedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        updateBackground();
    }
    private void updateBackground() {
        setBackgroundColor(MonetColors.getCardColorCurrent());
    }

    @Override
    public void refresh() {
        updateBackground();
    }
}
