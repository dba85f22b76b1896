/*
 * Finds the required `chip_remote_watching` view after the base chips are bound. It attaches a
 * debounced listener that calls `onRemoveWatchingClicked` on the group.
 */
package com.jalvavik.reddit_sync.sections.posts.toolbar.chip_groups;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;

public class WatchingSubredditChipGroup_ViewBinding extends AbstractChipGroup_ViewBinding {
    private WatchingSubredditChipGroup target;

    private View removeWatchingView;

    public WatchingSubredditChipGroup_ViewBinding(final WatchingSubredditChipGroup target, View view) {
        super(target, view);
        // The field has the same name as the parameter, so `this.` is needed to assign it.
        this.target = target;

        // The lookup id is `chip_remote_watching`, so the layout must use that exact id. No field
        // is cast; only the click listener is attached.
        removeWatchingView = Utils.findRequiredView(view, R.id.chip_remote_watching, "method 'onRemoveWatchingClicked'");
        removeWatchingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRemoveWatchingClicked();
            }
        });
    }
}
