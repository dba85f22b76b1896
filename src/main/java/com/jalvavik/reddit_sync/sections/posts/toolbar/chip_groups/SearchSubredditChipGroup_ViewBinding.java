/*
 * Finds the required `chip_search_options` view after the base chips are bound. It attaches a
 * debounced listener that calls `onSearchOptionsClicked` on the group.
 */
package com.jalvavik.reddit_sync.sections.posts.toolbar.chip_groups;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;

public class SearchSubredditChipGroup_ViewBinding extends AbstractChipGroup_ViewBinding {
    private SearchSubredditChipGroup target;

    private View searchOptionsView;

    public SearchSubredditChipGroup_ViewBinding(final SearchSubredditChipGroup target, View view) {
        super(target, view);
        // The field shares its name with the parameter, so `this.` is needed; the listener below
        // uses the final parameter.
        this.target = target;

        // No field is assigned; only the listener is attached. A missing id fails with this
        // description in the exception message.
        searchOptionsView = Utils.findRequiredView(view, R.id.chip_search_options, "method 'onSearchOptionsClicked'");
        searchOptionsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSearchOptionsClicked();
            }
        });
    }
}
