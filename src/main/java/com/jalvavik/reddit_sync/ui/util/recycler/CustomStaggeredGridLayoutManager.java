/*
 * Builds a vertical staggered grid whose column count UiSingleton derives from the requested count
 * and the landscape flag, and reports scroll position from the first column. isAtEnd treats the
 * grid as finished when the children on screen, counted from that first position, cover every
 * item.
 */
package com.jalvavik.reddit_sync.ui.util.recycler;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.UiSingleton;

public class CustomStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    private int spanCount;
    private int[] firstVisiblePositions;

    public CustomStaggeredGridLayoutManager(Context con, int count) {
        super(UiSingleton.getColumnCount(count, con.getResources().getBoolean(R.bool.landscape)), RecyclerView.VERTICAL);
        spanCount = UiSingleton.getColumnCount(count, con.getResources().getBoolean(R.bool.landscape));
        // findFirstVisibleItemPositions needs an array at least spanCount long. Allocating it once
        // lets every query reuse it.
        firstVisiblePositions = new int[spanCount];
    }

    public int getStaggeredFirstVisiblePosition() {
        findFirstVisibleItemPositions(firstVisiblePositions);
        return firstVisiblePositions[0];
    }

    public boolean isAtEnd(int threshold) {
        int childCount = getChildCount();
        int totalItemCount = getItemCount();
        int firstVisibleItem = getStaggeredFirstVisiblePosition();
        // True only when the grid is scrolled off the top and both items and children exist. For
        // example, with 10 children from position 40 of 50 items, 10 + 40 >= 50 holds.
        return firstVisibleItem != 0 && totalItemCount != 0 && childCount != 0 && (childCount + firstVisibleItem >= totalItemCount);
    }
}
