/*
 * Displays a search box row with a fixed key; binding attaches a click handler on the box that
 * asks the host activity to open its search screen.
 */
package com.jalvavik.reddit_sync.ui.preferences.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.PreferencesActivity;
import com.jalvavik.reddit_sync.ui.views.monet.MonetSearchBoxView;

public class SearchPreference extends Preference {

    public static final String TAG = SearchPreference.class.getSimpleName();

    public SearchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setKey(TAG);

        setLayoutResource(R.layout.preference_search);
        setSelectable(false);
    }

    /**
     * The context is cast straight to PreferencesActivity, so this row must be inflated with that
     * activity as its context.
     */
    private void onSearchClicked(View view) {
        ((PreferencesActivity) getContext()).openSearch();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        final MonetSearchBoxView monetSearchBoxView = (MonetSearchBoxView) holder.findViewById(R.id.monet_search_box);
        // The handler is a method reference to onSearchClicked and is attached again on every
        // bind.
        monetSearchBoxView.setOnSearchClickListener(this::onSearchClicked);
    }
}
