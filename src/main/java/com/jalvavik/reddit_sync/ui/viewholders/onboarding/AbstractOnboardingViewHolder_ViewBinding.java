/*
 * Assigns the six views of the base onboarding layout by id. Every lookup is optional, so a
 * missing id leaves the field null, which is why the holder's constructor null-checks icon, title,
 * description and chipScroll.
 */
package com.jalvavik.reddit_sync.ui.viewholders.onboarding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.google.android.material.chip.ChipGroup;
import com.jalvavik.reddit_sync.ui.views.text.basic.ProductSansTextView;
import com.jalvavik.reddit_sync.ui.views.util.ConsumingHorizontalScrollView;
import com.jalvavik.reddit_sync.pro.R;

import butterknife.internal.Utils;

public class AbstractOnboardingViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields this constructor fills.
     */
    private AbstractOnboardingViewHolder target;

    public AbstractOnboardingViewHolder_ViewBinding(AbstractOnboardingViewHolder target, View source) {
        this.target = target;

        // Optional lookups return null when the id is absent, but ButterKnife still throws if the
        // view exists with an incompatible type.
        target.icon = Utils.findOptionalViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.title = Utils.findOptionalViewAsType(source, R.id.title, "field 'title'", ProductSansTextView.class);
        target.description = Utils.findOptionalViewAsType(source, com.jalvavik.reddit_sync.pro.R.id.description, "field 'description'", ProductSansTextView.class);
        target.innerLayout = Utils.findOptionalViewAsType(source, com.jalvavik.reddit_sync.pro.R.id.inner, "field 'innerLayout'", LinearLayout.class);
        target.chipScroll = Utils.findOptionalViewAsType(source, com.jalvavik.reddit_sync.pro.R.id.chip_scroll, "field 'chipScroll'", ConsumingHorizontalScrollView.class);
        target.chipGroup = Utils.findOptionalViewAsType(source, com.jalvavik.reddit_sync.pro.R.id.chip_group, "field 'chipGroup'", ChipGroup.class);
    }
}
