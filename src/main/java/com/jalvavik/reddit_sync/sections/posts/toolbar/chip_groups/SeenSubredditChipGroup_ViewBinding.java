/*
 * Finds the required `chip_seen_options` view after the base chips are bound. It attaches a
 * debounced listener that calls `onSearchOptionsClicked` on the group.
 */
package com.jalvavik.reddit_sync.sections.posts.toolbar.chip_groups;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;

public class SeenSubredditChipGroup_ViewBinding extends AbstractChipGroup_ViewBinding {
    private SeenSubredditChipGroup target;

    private View seenOptionsView;

    public SeenSubredditChipGroup_ViewBinding(final SeenSubredditChipGroup target, View view) {
        super(target, view);
        // The field has the same name as the parameter, so `this.` is needed to assign it.
        this.target = target;

        // The view is stored only here; the group gets no field for it. A missing id fails with
        // this description.
        seenOptionsView = Utils.findRequiredView(view, R.id.chip_seen_options, "method 'onSearchOptionsClicked'");
        seenOptionsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSearchOptionsClicked();
            }
        });
    }
}
