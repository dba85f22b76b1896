/*
 * Onboarding page for choosing how posts are displayed, as one of six integer UI modes held by
 * UiSingleton. setup finds the preview and description views, adds one chip per mode to the
 * inherited chipGroup and calls setupChip. Each chip click stores its mode through onChipClicked
 * and calls setupChip again. setupChip marks the matching chip, calls populate on the preview
 * layout and swaps the description. The stored mode is the single source of truth; the chips never
 * track selection themselves.
 */
package com.jalvavik.reddit_sync.ui.viewholders.onboarding.pages;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.UiSingleton;
import com.jalvavik.reddit_sync.ui.viewholders.onboarding.AbstractOnboardingViewHolder;
import com.jalvavik.reddit_sync.ui.views.onboarding.OnboardingFrameLayout;
import com.jalvavik.reddit_sync.ui.views.onboarding.OnboardingPostTypeLinearLayout;
import com.jalvavik.reddit_sync.ui.views.responsive.chips.ContentChip;

public class ViewTypeViewHolder extends AbstractOnboardingViewHolder {

    /**
     * Set in setup; setupChip dereferences every one of these, so it must not run before setup.
     */
    OnboardingPostTypeLinearLayout wrapper;
    OnboardingFrameLayout previewWrapper;
    ContentChip chipSlides, chipCards, chipSmallCards, chipSmallerCards, chipCompact, chipList;
    TextView typeDescription;

    public ViewTypeViewHolder(final ViewGroup parent) {
        super(parent);
    }

    @Override
    public int getIconRes() {
        return R.drawable.outline_view_agenda_24;
    }

    @Override
    public String getTitle() {
        return "Post view type";
    }

    @Override
    public String getDescription() {
        // Delegates unchanged to the base class.
        return super.getDescription();
    }

    @Override
    public int getInnerContentRes() {
        return R.layout.viewholder_inner_view_type;
    }

    // UI modes: 5 slides, 4 cards, 3 small cards, 2 smaller cards, 1 compact, 0 list
    private void setupChip() {
        // Each chip is selected when the mode equals its number. A mode from 0 to 5 selects
        // exactly one chip; any other value selects none and leaves the description text as it
        // was.
        chipSlides.setSelected(UiSingleton.getInstance().getUiMode() == 5);
        chipCards.setSelected(UiSingleton.getInstance().getUiMode() == 4);
        chipSmallCards.setSelected(UiSingleton.getInstance().getUiMode() == 3);
        chipSmallerCards.setSelected(UiSingleton.getInstance().getUiMode() == 2);
        chipCompact.setSelected(UiSingleton.getInstance().getUiMode() == 1);
        chipList.setSelected(UiSingleton.getInstance().getUiMode() == 0);

        // populate runs on every refresh, including the initial one from setup, after the chip
        // selection has been updated.
        wrapper.populate();

        if (UiSingleton.getInstance().getUiMode() == 5) {
            typeDescription.setText("The best way to enjoy Sync. Enjoy full sized images, autoplaying videos and more.");
        } else if (UiSingleton.getInstance().getUiMode() == 4) {
            typeDescription.setText("The classic view for Sync. Also featuring autoplaying videos and large image previews.");
        } else if (UiSingleton.getInstance().getUiMode() == 3) {
            typeDescription.setText("Similar to cards but with small image previews.");
        } else if (UiSingleton.getInstance().getUiMode() == 2) {
            // Modes 2, 1 and 0 share the same text.
            typeDescription.setText("For the space saver.");
        } else if (UiSingleton.getInstance().getUiMode() == 1) {
            typeDescription.setText("For the space saver.");
        } else if (UiSingleton.getInstance().getUiMode() == 0) {
            typeDescription.setText("For the space saver.");
        }
    }

    /**
     * Matches the clicked view against each chip and stores that chip's mode; for example Small
     * cards stores 3. An unmatched view stores nothing but still refreshes.
     */
    public void onChipClicked(final View view) {
        if (view.equals(chipSlides)) {
            UiSingleton.getInstance().setUiMode(5);
        } else if (view.equals(chipCards)) {
            UiSingleton.getInstance().setUiMode(4);
        } else if (view.equals(chipSmallCards)) {
            UiSingleton.getInstance().setUiMode(3);
        } else if (view.equals(chipSmallerCards)) {
            UiSingleton.getInstance().setUiMode(2);
        } else if (view.equals(chipCompact)) {
            UiSingleton.getInstance().setUiMode(1);
        } else if (view.equals(chipList)) {
            UiSingleton.getInstance().setUiMode(0);
        }

        setupChip();
    }

    @Override
    protected void setup() {
        previewWrapper = itemView.findViewById(R.id.preview_wrapper);
        previewWrapper.blockTouches();

        wrapper = itemView.findViewById(R.id.preview_inner);

        // These lookups precede setupChip because it writes to typeDescription and calls
        // wrapper.populate.
        typeDescription = itemView.findViewById(R.id.post_type_description);

        // Chips are added in mode order from 5 down to 0, so the row runs from Slides to List.
        chipSlides = new ContentChip(itemView.getContext());
        chipSlides.setText("Slides");
        chipSlides.setOnClickListener(this::onChipClicked);
        chipGroup.addView(chipSlides);

        chipCards = new ContentChip(itemView.getContext());
        chipCards.setText("Cards");
        chipCards.setOnClickListener(this::onChipClicked);
        chipGroup.addView(chipCards);

        chipSmallCards = new ContentChip(itemView.getContext());
        chipSmallCards.setText("Small cards");
        chipSmallCards.setOnClickListener(this::onChipClicked);
        chipGroup.addView(chipSmallCards);

        chipSmallerCards = new ContentChip(itemView.getContext());
        chipSmallerCards.setText("Smaller cards");
        chipSmallerCards.setOnClickListener(this::onChipClicked);
        chipGroup.addView(chipSmallerCards);

        chipCompact = new ContentChip(itemView.getContext());
        chipCompact.setText("Compact");
        chipCompact.setOnClickListener(this::onChipClicked);
        chipGroup.addView(chipCompact);

        chipList = new ContentChip(itemView.getContext());
        chipList.setText("List");
        chipList.setOnClickListener(this::onChipClicked);
        chipGroup.addView(chipList);

        // Initial refresh, so the stored mode is shown as soon as the page is built.
        setupChip();
    }

    @Override
    public boolean showChipGroup() {
        return true;
    }
}
