/*
 * Lays out a vertical, non-reversed list with item prefetch on, and can optionally lay out extra
 * space past the viewport. Index errors during layout caused by an inconsistent adapter are logged
 * instead of thrown. Two query helpers expose the first visible position and whether the last
 * visible position has reached a threshold.
 */
package com.jalvavik.reddit_sync.ui.util.recycler;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helpers.DisplayUtils;
import app.debug.Logger;

public class CustomLinearLayoutManager extends LinearLayoutManager {
    /**
     * Chosen once at construction. When true, every layout pass adds extra off-screen space, so
     * more rows are built before they scroll in.
     */
    private boolean extraPadding = false;

    public CustomLinearLayoutManager(Context con) {
        super(con, RecyclerView.VERTICAL, false);
        // This is the item count the framework prefetches when the list is nested inside another
        // scrolling RecyclerView; setItemPrefetchEnabled turns that prefetch on.
        setInitialPrefetchItemCount(3);

        setItemPrefetchEnabled(true);
    }

    public CustomLinearLayoutManager(Context con, boolean extraPadding) {
        super(con, RecyclerView.VERTICAL, false);
        this.extraPadding = extraPadding;
        setInitialPrefetchItemCount(3);

        setItemPrefetchEnabled(true);
    }

    @Override
    public boolean T1() {
        return false;
    }

    public int getFirstVisiblePosition() {
        return findFirstVisibleItemPosition();
    }

    public boolean isNearEnd(int threshold) {
        // This is the last visible adapter position, not a count. With threshold 20, the list
        // counts as near its end once position 19 shows. With no children the position is -1, so
        // the result is false for any threshold above 0.
        int visibleItemCount = findLastVisibleItemPosition();
        return visibleItemCount >= threshold - 1;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Report inconsistent adapter state instead of crashing
            Logger.logException(e);
        }
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        if (extraPadding) {
            // Lay out an extra 300 units beyond the visible area
            return super.getExtraLayoutSpace(state) + DisplayUtils.dpToPx(300);
        } else {
            return super.getExtraLayoutSpace(state);
        }
    }
}
