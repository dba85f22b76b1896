package com.jalvavik.reddit_sync.ui.views.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroller inside vertical lists and pagers: while it can scroll sideways it keeps the
 * touch, so the parent does not take the drag away.
 */
public class ConsumingHorizontalScrollView extends HorizontalScrollView {
    public ConsumingHorizontalScrollView(Context context) {
        super(context);
    }

    public ConsumingHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && (canScrollHorizontally(1) || canScrollHorizontally(-1)) && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && (canScrollHorizontally(1) || canScrollHorizontally(-1)) && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
