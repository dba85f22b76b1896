/*
 * Binds the views of PostOptionsHolder. The base frame and the second chip are only stored. The
 * sort chip, the first chip and the profile more button also get debounced click listeners that
 * forward to onSortClicked, onFirstChipClicked and onProfileClicked. All five ids are required, so
 * a layout missing any of them fails when the binding is constructed. The private fields keep the
 * views that received listeners.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomChip;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PostOptionsHolder_ViewBinding implements Unbinder {
    private View sortView;

    private View firstChipView;

    private View profileMoreView;

    public PostOptionsHolder_ViewBinding(final PostOptionsHolder target, View source) {
        target.mBase = Utils.findRequiredViewAsType(source, R.id.header_post_options_base, "field 'mBase'", FrameLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.holder_post_options_sort, "field 'mSort' and method 'onSortClicked'");
        target.mSort = Utils.castView(view, R.id.holder_post_options_sort, "field 'mSort'", CustomChip.class);
        this.sortView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSortClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.header_post_options_first, "field 'mChipFirst' and method 'onFirstChipClicked'");
        target.mChipFirst = Utils.castView(view, R.id.header_post_options_first, "field 'mChipFirst'", CustomChip.class);
        this.firstChipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFirstChipClicked();
            }
        });
        target.mChipSecond = Utils.findRequiredViewAsType(source, R.id.header_post_options_second, "field 'mChipSecond'", CustomChip.class);
        // The more button is stored as a plain View with no cast, so any widget type is accepted
        // for it.
        target.mProfileMore = Utils.findRequiredView(source, R.id.holder_post_options_more, "field 'mProfileMore' and method 'onProfileClicked'");
        this.profileMoreView = target.mProfileMore;
        this.profileMoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onProfileClicked();
            }
        });
    }
}
