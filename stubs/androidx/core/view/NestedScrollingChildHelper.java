// Stand-in for androidx.core.view.NestedScrollingChildHelper (AndroidX Core): does the work of a
// nested-scrolling child for a view: finds the ancestor that accepts the nested scroll and passes
// it the scroll and fling events, through the framework ViewParent nested-scrolling callbacks.
package androidx.core.view;

import android.view.View;
import android.view.ViewParent;

/**
 * Unlike AndroidX, this stub keeps one nested-scrolling parent and has no variants of these
 * methods that take a touch or non-touch type, so a non-touch scroll cannot run beside a touch
 * one.
 */
public class NestedScrollingChildHelper {
    private final View mView;
    private ViewParent mParent;
    private boolean mEnabled;
    private int[] mTempOffset;

    public NestedScrollingChildHelper(View view) {
        mView = view;
    }

    public void setNestedScrollingEnabled(boolean enabled) {
        // AndroidX calls the view's own stopNestedScroll here, so an override on the view runs;
        // this stub ends only its own parent link.
        if (mEnabled) stopNestedScroll();
        mEnabled = enabled;
    }

    public boolean isNestedScrollingEnabled() { return mEnabled; }
    public boolean hasNestedScrollingParent() { return mParent != null; }

    public boolean startNestedScroll(int axes) {
        if (hasNestedScrollingParent()) return true;
        if (!mEnabled) return false;
        View child = mView;
        for (ViewParent p = mView.getParent(); p != null; p = p.getParent()) {
            try {
                if (p.onStartNestedScroll(child, mView, axes)) {
                    mParent = p;
                    p.onNestedScrollAccepted(child, mView, axes);
                    return true;
                }
            } catch (AbstractMethodError e) {
                // a parent without nested scrolling support
            }
            if (p instanceof View) child = (View) p;
        }
        return false;
    }

    public void stopNestedScroll() {
        if (mParent != null) {
            mParent.onStopNestedScroll(mView);
            mParent = null;
        }
    }

    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        if (!mEnabled || mParent == null) return false;
        if (dxConsumed == 0 && dyConsumed == 0 && dxUnconsumed == 0 && dyUnconsumed == 0) {
            if (offsetInWindow != null) offsetInWindow[0] = offsetInWindow[1] = 0;
            return false;
        }
        int startX = 0, startY = 0;
        if (offsetInWindow != null) {
            mView.getLocationInWindow(offsetInWindow);
            startX = offsetInWindow[0];
            startY = offsetInWindow[1];
        }
        mParent.onNestedScroll(mView, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        if (offsetInWindow != null) {
            mView.getLocationInWindow(offsetInWindow);
            offsetInWindow[0] -= startX;
            offsetInWindow[1] -= startY;
        }
        return true;
    }

    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        if (!mEnabled || mParent == null) return false;
        if (dx == 0 && dy == 0) {
            if (offsetInWindow != null) offsetInWindow[0] = offsetInWindow[1] = 0;
            return false;
        }
        int startX = 0, startY = 0;
        if (offsetInWindow != null) {
            mView.getLocationInWindow(offsetInWindow);
            startX = offsetInWindow[0];
            startY = offsetInWindow[1];
        }
        if (consumed == null) {
            if (mTempOffset == null) mTempOffset = new int[2];
            consumed = mTempOffset;
        }
        consumed[0] = 0;
        consumed[1] = 0;
        mParent.onNestedPreScroll(mView, dx, dy, consumed);
        if (offsetInWindow != null) {
            mView.getLocationInWindow(offsetInWindow);
            offsetInWindow[0] -= startX;
            offsetInWindow[1] -= startY;
        }
        return consumed[0] != 0 || consumed[1] != 0;
    }

    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mEnabled && mParent != null && mParent.onNestedFling(mView, velocityX, velocityY, consumed);
    }

    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mEnabled && mParent != null && mParent.onNestedPreFling(mView, velocityX, velocityY);
    }
}
