package com.jalvavik.reddit_sync.ui.viewholders.onboarding.pages;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.viewholders.onboarding.AbstractOnboardingViewHolder;

/**
 * Closing onboarding page with a fixed icon, title and description. setup removes the top margin
 * from the tooltip cards in the two tooltip blocks of its inner layout.
 */
public class FinallyViewHolder extends AbstractOnboardingViewHolder {

    public FinallyViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_outline_sync_24;
    }

    @Override
    public int getInnerContentRes() {
        return R.layout.viewholder_inner_finally;
    }

    @Override
    public String getTitle() {
        return "And finally...";
    }

    @Override
    public String getDescription() {
        return "Although it might seem like a lot has changed, you can customize nearly every aspect of Sync from the settings.";
    }

    @Override
    protected void setup() {
        // tooltip_card is searched inside each tooltip container because both containers hold a
        // view with that id. The cast requires the card's parent to be a FrameLayout.
        FrameLayout.LayoutParams firstParams = (FrameLayout.LayoutParams) itemView.findViewById(R.id.tooltip_one).findViewById(R.id.tooltip_card).getLayoutParams();
        // Changed in the constructor, before the first layout pass, so the new margin is used
        // without an explicit requestLayout.
        firstParams.topMargin = 0;

        FrameLayout.LayoutParams secondParams = (FrameLayout.LayoutParams) itemView.findViewById(R.id.tooltip_two).findViewById(R.id.tooltip_card).getLayoutParams();
        secondParams.topMargin = 0;
    }
}
