/*
 * The super constructor wires the base sort chip first. The binding then requires
 * chip_search_options in the full search layout and sends its debounced clicks to
 * onSearchOptionsClicked.
 */
package com.jalvavik.reddit_sync.sections.posts.toolbar.chip_groups;

import android.view.View;

import com.jalvavik.reddit_sync.pro.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FullSubredditSearchSubredditChipGroup_ViewBinding extends AbstractChipGroup_ViewBinding {
    private FullSubredditSearchSubredditChipGroup target;
    private View searchOptionsView;

    public FullSubredditSearchSubredditChipGroup_ViewBinding(final FullSubredditSearchSubredditChipGroup target, View view) {
        super(target, view);
        this.target = target;

        // Binding throws if chip_search_options is absent, and the string names
        // onSearchOptionsClicked in that error.
        searchOptionsView = Utils.findRequiredView(view, R.id.chip_search_options, "method 'onSearchOptionsClicked'");
        searchOptionsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSearchOptionsClicked();
            }
        });
    }
}
