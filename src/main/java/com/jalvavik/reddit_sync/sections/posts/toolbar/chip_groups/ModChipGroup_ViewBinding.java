/*
 * The super constructor wires the base sort chip first. The binding then looks up chip_section
 * once, stores it as the group's chipSection and sends its debounced clicks to onSectionClicked.
 */
package com.jalvavik.reddit_sync.sections.posts.toolbar.chip_groups;

import android.view.View;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.responsive.chips.ContentChip;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ModChipGroup_ViewBinding extends AbstractChipGroup_ViewBinding {
    private ModChipGroup target;
    private View sectionView;

    public ModChipGroup_ViewBinding(final ModChipGroup target, View view) {
        super(target, view);
        this.target = target;

        View view1 = Utils.findRequiredView(view, R.id.chip_section, "field 'chipSection' and method 'onSectionClicked'");
        // findRequiredViewAsType fails if the view is not a ContentChip, naming the chipSection
        // field in the error.
        target.chipSection = Utils.findRequiredViewAsType(view1, R.id.chip_section, "field 'chipSection'", ContentChip.class);
        sectionView = view1;
        sectionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSectionClicked();
            }
        });
    }
}
