/*
 * Swipe-to-refresh layout with one fixed spinner color and a spinner position that depends on the
 * status bar height. Refreshing is also allowed only when a theme setting permits it, and
 * exceptions thrown while handling touches are swallowed.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.helpers.DisplayUtils;
import df.ThemeUtils;
import df.WindowUtils;

public class CommentsSwipeRefreshLayout extends SwipeRefreshLayout {
    protected boolean hasListener;

    public CommentsSwipeRefreshLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setColorSchemeColors(new int[]{0xFF777777});
    }

    /**
     * Places the spinner 20 dp below the status bar at start and end, and requires a pull of twice
     * the status bar height. With a 24 px bar and 20 dp equal to 60 px, the spinner ends at 84 px
     * and a 48 px pull triggers.
     */
    public void setProgressOffset(Context context) {
        final int top = WindowUtils.getStatusBarHeight(context);
        setProgressViewOffset(false, 0, DisplayUtils.dpToPx(20) + top);
        setProgressViewEndTarget(false, DisplayUtils.dpToPx(20) + top);
        setDistanceToTriggerSync(WindowUtils.getStatusBarHeight(context) * 2);
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        // Records that a listener was set at least once; nothing in this class clears the flag.
        super.setOnRefreshListener(listener);
        hasListener = true;
    }

    @Override
    public boolean isEnabled() {
        // Refresh counts as enabled only when both the view itself and the theme setting allow it.
        return super.isEnabled() && ThemeUtils.isRefreshEnabled(getContext());
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            return super.onTouchEvent(motionEvent);
        } catch (Exception e) {
            // Eat
        }
        // Reporting a failed event as handled keeps it from being passed on to parent views.
        return true;
    }
}
