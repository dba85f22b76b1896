/*
 * Recycler view for the drawer that can be rebuilt on refresh. refresh drops every child, clears
 * the recycled view pool so no cached holders are reused, then asks the adapter to bind all items
 * again.
 */
package com.jalvavik.reddit_sync.ui.views.drawer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import app.video.Refreshable;

public class DrawerRecyclerView extends RecyclerView implements Refreshable {
    @SuppressLint("RestrictedApi")
    public DrawerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void refresh() {
        removeAllViewsInLayout();
        removeAllViews();
        if (getRecycledViewPool() != null) {
            // Without this, cached holders built under the old state could be reused.
            getRecycledViewPool().clear();
        }
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }
}
