/*
 * Binds the three chips of MessagingActionsHolder. Each required id is found in source, cast to
 * CustomChip, stored on the target, and given a debounced click listener that calls the matching
 * handler. The private fields keep the chip views that received listeners. A layout missing any of
 * the three ids fails when the binding is constructed.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts;

import android.view.View;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomChip;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MessagingActionsHolder_ViewBinding implements Unbinder {
    private View newView;

    private View markAllView;

    private View sectionView;

    /**
     * Binding runs in the order section, mark-all, new. Each handler takes no argument, so the
     * clicked view is not passed on.
     */
    public MessagingActionsHolder_ViewBinding(final MessagingActionsHolder target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.messaging_actions_section, "field 'mSection' and method 'onSectionClicked'");
        target.mSection = Utils.castView(view, R.id.messaging_actions_section, "field 'mSection'", CustomChip.class);
        this.sectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSectionClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.messaging_actions_mark_all, "field 'mMarkAll' and method 'onMarkAllAsRead'");
        target.mMarkAll = Utils.castView(view, R.id.messaging_actions_mark_all, "field 'mMarkAll'", CustomChip.class);
        this.markAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMarkAllAsRead();
            }
        });
        // The new-message chip's handler forwards to the holder's Listing, so bindListing must
        // have run before this chip can be tapped without error.
        view = Utils.findRequiredView(source, R.id.messaging_actions_new, "field 'mNew' and method 'onNewMessageClicked'");
        target.mNew = Utils.castView(view, R.id.messaging_actions_new, "field 'mNew'", CustomChip.class);
        this.newView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNewMessageClicked();
            }
        });
    }
}
