/*
 * ButterKnife binding for the base group: it finds the chip_sort view, stores it in the group's
 * chipSort field and routes its clicks through a debouncing listener to onSort. unbind drops only
 * the binding's own two references.
 */
package com.jalvavik.reddit_sync.sections.posts.toolbar.chip_groups;

import android.view.View;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.responsive.chips.ContentChip;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AbstractChipGroup_ViewBinding implements Unbinder {
    private AbstractChipGroup target;
    private View sortView;

    public AbstractChipGroup_ViewBinding(AbstractChipGroup target, View view) {
        this.target = target;

        View view1 = view.findViewById(R.id.chip_sort);
        target.chipSort = Utils.findRequiredViewAsType(view1, R.id.chip_sort, "field 'chipSort'", ContentChip.class);
        if (view1 != null) {
            sortView = view1;
            // Clicks are debounced, so a quick burst of taps triggers onSort once rather than
            // opening several sort dialogs.
            sortView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onSort();
                }
            });
        }
    }

    @Override
    public void unbind() {
        target = null;
        sortView = null;
    }
}
