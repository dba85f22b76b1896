package com.jalvavik.reddit_sync.ui.views.responsive;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list inside a toolbar that keeps the toolbar's icon tint for its rows.
 */
public class ThemedRecyclerView extends RecyclerView {
    private int tint;

    public ThemedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getTint() {
        return tint;
    }

    public void setTint(int tint) {
        this.tint = tint;
        invalidate();
    }
}
