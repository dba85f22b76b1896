/*
 * The super constructor wires the base sort chip first. The binding then requires chip_manage in
 * the multireddit layout and sends its debounced clicks to onManageClicked.
 */
package com.jalvavik.reddit_sync.sections.posts.toolbar.chip_groups;

import android.view.View;

import com.jalvavik.reddit_sync.pro.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MultiSubredditChipGroup_ViewBinding extends AbstractChipGroup_ViewBinding {
    private MultiSubredditChipGroup target;
    private View manageView;

    public MultiSubredditChipGroup_ViewBinding(final MultiSubredditChipGroup target, View view) {
        super(target, view);
        this.target = target;

        // A missing chip_manage makes binding throw, naming onManageClicked as the method that
        // needed it.
        manageView = Utils.findRequiredView(view, R.id.chip_manage, "method 'onManageClicked'");
        manageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onManageClicked();
            }
        });
    }
}
