/*
 * The super constructor wires the base sort chip first. The binding then requires
 * chip_domain_options and sends its debounced clicks to onDomainOptionsClicked.
 */
package com.jalvavik.reddit_sync.sections.posts.toolbar.chip_groups;

import android.view.View;

import com.jalvavik.reddit_sync.pro.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DomainChipGroup_ViewBinding extends AbstractChipGroup_ViewBinding {
    private DomainChipGroup target;
    private View domainOptionsView;

    public DomainChipGroup_ViewBinding(final DomainChipGroup target, View view) {
        super(target, view);
        this.target = target;

        // Binding throws if the domain layout has no chip_domain_options view, naming
        // onDomainOptionsClicked in the error.
        domainOptionsView = Utils.findRequiredView(view, R.id.chip_domain_options, "method 'onDomainOptionsClicked'");
        domainOptionsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onDomainOptionsClicked();
            }
        });
    }
}
