/*
 * Onboarding page for the terms step: it removes the top spacing of its first tooltip card and
 * opens the privacy policy link when that tooltip is tapped.
 */
package com.jalvavik.reddit_sync.ui.viewholders.onboarding.pages;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.viewholders.onboarding.AbstractOnboardingViewHolder;

import links.ActivityLauncher;

public class TermsViewHolder extends AbstractOnboardingViewHolder {

    public TermsViewHolder(final ViewGroup parent) {
        super(parent);
    }

    @Override
    public int getIconRes() {
        return R.drawable.outline_privacy_tip_24;
    }

    @Override
    public String getTitle() {
        return "Terms & Conditions";
    }

    @Override
    public String getDescription() {
        return "Before we go any further you must agree to our privacy policy and app terms before proceeding.";
    }

    @Override
    public int getInnerContentRes() {
        return R.layout.viewholder_inner_terms;
    }

    @Override
    protected void setup() {
        // Edits the card's existing layout params in place to drop its top margin; the cast holds
        // only while the card's parent is a FrameLayout.
        final FrameLayout.LayoutParams matchParent = (FrameLayout.LayoutParams) itemView.findViewById(R.id.tooltip_one).findViewById(R.id.tooltip_card).getLayoutParams();
        matchParent.topMargin = 0;

        // The click listener is on the tooltip container, not the inner card, so a tap anywhere in
        // it opens the link through ActivityLauncher using the tapped view's context.
        itemView.findViewById(R.id.tooltip_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openUrl(v.getContext(), "https://www.iubenda.com/privacy-policy/YOUR_POLICY_ID");
            }
        });
    }
}
