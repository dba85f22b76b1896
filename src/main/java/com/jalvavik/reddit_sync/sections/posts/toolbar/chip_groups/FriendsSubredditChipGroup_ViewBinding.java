/*
 * The super constructor wires the base sort chip first. The binding then requires chip_friends in
 * the friends layout and sends its debounced clicks to onFriendsClicked.
 */
package com.jalvavik.reddit_sync.sections.posts.toolbar.chip_groups;

import android.view.View;

import com.jalvavik.reddit_sync.pro.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FriendsSubredditChipGroup_ViewBinding extends AbstractChipGroup_ViewBinding {
    private FriendsSubredditChipGroup target;
    private View friendsView;

    public FriendsSubredditChipGroup_ViewBinding(final FriendsSubredditChipGroup target, View view) {
        super(target, view);
        this.target = target;

        // A missing chip_friends makes binding throw, naming onFriendsClicked as the method that
        // needed it.
        friendsView = Utils.findRequiredView(view, R.id.chip_friends, "method 'onFriendsClicked'");
        friendsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onFriendsClicked();
            }
        });
    }
}
