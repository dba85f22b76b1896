/*
 * The super constructor wires the base sort chip first. Then chip_section is stored into the
 * group's chipSection field and routed to onSectionClicked. chip_message goes to onMessageClicked
 * and chip_mark to onMarkAllClicked, all through debounced listeners.
 */
package com.jalvavik.reddit_sync.sections.posts.toolbar.chip_groups;

import android.view.View;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.responsive.chips.ContentChip;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MessagingChipGroup_ViewBinding extends AbstractChipGroup_ViewBinding {
    private MessagingChipGroup target;
    private View sectionView;
    private View messageView;
    private View markView;

    public MessagingChipGroup_ViewBinding(final MessagingChipGroup target, View view) {
        super(target, view);
        this.target = target;

        // The view is looked up once and reused for both the field and the listener; the
        // description names both uses so a missing view reports each of them.
        View view1 = Utils.findRequiredView(view, R.id.chip_section, "field 'chipSection' and method 'onSectionClicked'");
        // The cast checks that the found view is a ContentChip and fails with the chipSection
        // field named otherwise.
        target.chipSection = Utils.findRequiredViewAsType(view1, R.id.chip_section, "field 'chipSection'", ContentChip.class);
        sectionView = view1;
        sectionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSectionClicked();
            }
        });
        messageView = Utils.findRequiredView(view, R.id.chip_message, "method 'onMessageClicked'");
        messageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMessageClicked();
            }
        });
        // Like the other chips, chip_mark must exist, or binding throws naming onMarkAllClicked.
        markView = Utils.findRequiredView(view, R.id.chip_mark, "method 'onMarkAllClicked'");
        markView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMarkAllClicked();
            }
        });
    }
}
