/*
 * Makes a CoordinatorLayout act as a nested-scrolling child as well as a parent, so it can sit
 * inside another nested-scrolling container. Scroll and fling events from its own children first
 * go to the CoordinatorLayout logic through super, then go to this layout's own nested-scrolling
 * parent through the NestedScrollingChildHelper. Start, scroll and stop therefore mirror each
 * inner gesture outward. For pre-scroll, both the inner handling and the outer parent are offered
 * the full dx and dy, and their consumed amounts are added together before being reported back to
 * the child.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import java.lang.reflect.Array;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

public class NestedCoordinatorLayout extends CoordinatorLayout implements NestedScrollingChild {
    /**
     * Holds the link to the outer nested-scrolling parent and the enabled flag; every
     * NestedScrollingChild method delegates to it.
     */
    private NestedScrollingChildHelper nestedScrollingHelper;

    public NestedCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The helper must exist before setNestedScrollingEnabled runs, because that method writes
        // through the helper.
        this.nestedScrollingHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        // Passes flings out to the parent that accepted the last startNestedScroll; with no such
        // parent the helper returns false.
        return this.nestedScrollingHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return this.nestedScrollingHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return this.nestedScrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return this.nestedScrollingHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return this.nestedScrollingHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return this.nestedScrollingHelper.isNestedScrollingEnabled();
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // A null offsetInWindow means the parent's movement of this view is not reported back.
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        boolean onStartNestedScroll = super.onStartNestedScroll(child, target, axes, type);
        // startNestedScroll is the first operand, so it always runs and the outer parent is
        // engaged even when the inner handling accepts; the gesture is accepted if either side
        // accepts.
        return startNestedScroll(axes) || onStartNestedScroll;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        boolean onNestedFling = super.onNestedFling(target, velocityX, velocityY, consumed);
        // dispatchNestedFling is evaluated first, so the parent always sees the fling whatever
        // super returned.
        return dispatchNestedFling(velocityX, velocityY, consumed) || onNestedFling;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        boolean onNestedPreFling = super.onNestedPreFling(target, velocityX, velocityY);
        return dispatchNestedPreFling(velocityX, velocityY) || onNestedPreFling;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Creates a zero-filled int[2][2]: row 0 gets what this layout's own handling consumed,
        // row 1 what the outer parent consumed.
        int[][] consumedByEach = (int[][]) Array.newInstance(Integer.TYPE, 2, 2);
        super.onNestedPreScroll(target, dx, dy, consumedByEach[0], ViewCompat.TYPE_TOUCH);
        dispatchNestedPreScroll(dx, dy, consumedByEach[1], null);
        // Sums per axis; if the inner handling consumes dy 30 and the parent consumes 10, the
        // child is told 40 was consumed.
        consumed[0] = consumedByEach[0][0] + consumedByEach[1][0];
        consumed[1] = consumedByEach[0][1] + consumedByEach[1][1];
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // This older overload has no type argument, so it forwards as a touch scroll.
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, ViewCompat.TYPE_TOUCH);
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        boolean onStartNestedScroll = super.onStartNestedScroll(child, target, nestedScrollAxes);
        return startNestedScroll(nestedScrollAxes) || onStartNestedScroll;
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
        // Ends the outer nested scroll that onStartNestedScroll began.
        stopNestedScroll();
    }

    @Override
    public void onStopNestedScroll(View child, int type) {
        super.onStopNestedScroll(child, type);
        stopNestedScroll();
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        // Same split as the touch-only overload, but super receives the caller's scroll type.
        int[][] consumedByEach = (int[][]) Array.newInstance(Integer.TYPE, 2, 2);
        super.onNestedPreScroll(target, dx, dy, consumedByEach[0], type);
        dispatchNestedPreScroll(dx, dy, consumedByEach[1], null);
        consumed[0] = consumedByEach[0][0] + consumedByEach[1][0];
        consumed[1] = consumedByEach[0][1] + consumedByEach[1][1];
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        this.nestedScrollingHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return this.nestedScrollingHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        this.nestedScrollingHelper.stopNestedScroll();
    }
}
