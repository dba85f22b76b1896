/*
 * A FrameLayout whose own onTouchEvent always returns false, so touches its children leave
 * unhandled pass back to its parent instead of stopping here.
 */
package com.jalvavik.reddit_sync.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class NonBlockingFrameLayout extends FrameLayout {
    public NonBlockingFrameLayout(Context context, AttributeSet a) {
        super(context, a);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }
}
