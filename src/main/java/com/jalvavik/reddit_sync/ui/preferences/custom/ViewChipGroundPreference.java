/*
 * Shows a group of chips, one per layout mode numbered 0 to 5, for choosing how content is
 * displayed. Binding finds each chip, selects the one matching the current UI mode and moves it to
 * the front of its group. Every chip gets a listener that calls back through onChipClick. A click
 * does not apply the mode here; it opens a change-view dialog built with that chip's mode.
 */
package com.jalvavik.reddit_sync.ui.preferences.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.google.android.material.chip.ChipGroup;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.UiSingleton;
import com.jalvavik.reddit_sync.ui.views.responsive.chips.ContentChip;

import app.bottomsheet.FragmentLauncher;
import app.dialogs2.ChangeViewDialog;
import app.helpers.FragmentHelper;
import app.prefs.listeners.ChipGroundClickListener;

public class ViewChipGroundPreference extends Preference {

    public static final String TAG = ViewChipGroundPreference.class.getSimpleName();

    ContentChip slidesChip;
    ContentChip cardsChip;
    ContentChip smallCardsChip;
    ContentChip smallerCardsChip;
    ContentChip compactChip;
    ContentChip listChip;

    public View rootView;

    public ViewChipGroundPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setKey(TAG);

        setLayoutResource(R.layout.preference_view_chip_group);
        setSelectable(false);
    }

    // Entry point for the chips' click listener
    public static void onChipClick(ViewChipGroundPreference preference, int viewMode, View view) {
        // Static bridge that lets the outside chip listener reach the private setViewMode.
        preference.setViewMode(viewMode, view);
    }

    private void setViewMode(int viewMode, View view) {
        // Takes the fragment manager from the preference's context and passes the chosen mode into
        // the dialog through its arguments.
        FragmentLauncher.startFragment(ChangeViewDialog.class, FragmentHelper.getFragmentManager(getContext()), ChangeViewDialog.buildArguments(viewMode));
    }

    private void setupChip(ContentChip chip, int uiMode) {
        // The matching chip is removed and re-added at index 0 so it shows first; for example with
        // UI mode 3 the small-cards chip moves ahead of slides.
        if (uiMode == UiSingleton.getInstance().getUiMode()) {
            chip.setSelected(true);
            final ChipGroup chipGroup = (ChipGroup) chip.getParent();
            chipGroup.removeView(chip);
            chipGroup.addView(chip, 0);
        }
        chip.setOnClickListener(new ChipGroundClickListener(this, uiMode));
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        rootView = holder.itemView;

        slidesChip = rootView.findViewById(R.id.view_mode_slides);
        cardsChip = rootView.findViewById(R.id.view_mode_cards);
        smallCardsChip = rootView.findViewById(R.id.view_mode_small_cards);
        smallerCardsChip = rootView.findViewById(R.id.view_mode_smaller_cards);
        compactChip = rootView.findViewById(R.id.view_mode_compact);
        listChip = rootView.findViewById(R.id.view_mode_list);

        // These mode numbers must match the values UiSingleton returns: slides is 5, then down to
        // list at 0.
        setupChip(slidesChip, 5);
        setupChip(cardsChip, 4);
        setupChip(smallCardsChip, 3);
        setupChip(smallerCardsChip, 2);
        setupChip(compactChip, 1);
        setupChip(listChip, 0);
    }
}
