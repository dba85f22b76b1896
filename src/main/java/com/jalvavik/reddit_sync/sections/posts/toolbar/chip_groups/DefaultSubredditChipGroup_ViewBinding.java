/*
 * Extends the base binding, so the super constructor wires the sort chip first. Then three
 * required chips are each hooked to one handler of the group: chip_random to onPreviewsClicked,
 * chip_top_growing to onTopGrowingClicked and chip_view to onChangeViewClicked.
 */
package com.jalvavik.reddit_sync.sections.posts.toolbar.chip_groups;

import android.view.View;

import com.jalvavik.reddit_sync.pro.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DefaultSubredditChipGroup_ViewBinding extends AbstractChipGroup_ViewBinding {
    private DefaultSubredditChipGroup target;
    private View randomView;
    private View topGrowingView;
    private View changeViewView;

    public DefaultSubredditChipGroup_ViewBinding(final DefaultSubredditChipGroup target, View view) {
        super(target, view);
        this.target = target;

        // findRequiredView throws if the layout lacks this id, and the string names the method
        // that needed it in the error, so all three chips must exist in the default subreddit
        // layout.
        randomView = Utils.findRequiredView(view, R.id.chip_random, "method 'onPreviewsClicked'");
        randomView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPreviewsClicked();
            }
        });
        topGrowingView = Utils.findRequiredView(view, R.id.chip_top_growing, "method 'onTopGrowingClicked'");
        topGrowingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTopGrowingClicked();
            }
        });
        changeViewView = Utils.findRequiredView(view, R.id.chip_view, "method 'onChangeViewClicked'");
        changeViewView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onChangeViewClicked();
            }
        });
    }
}
