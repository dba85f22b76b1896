/*
 * Preference category whose rows drop all padding and the top margin on each bind, so the header
 * sits flush.
 */
package com.jalvavik.reddit_sync.ui.preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;
import androidx.recyclerview.widget.RecyclerView;

import app.helpers.ViewPadding;

/**
 * Class representing a theme-able preference category
 */
public class SyncPreferenceCategory extends PreferenceCategory {

    public SyncPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        ViewPadding.setPaddingEach(holder.itemView, 0, 0, 0, 0);

        // Remove the top margin
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // The cast holds because the row is a RecyclerView item; only the top margin changes, and
        // the other margins keep their layout values.
        layoutParams.topMargin = 0;
    }
}
