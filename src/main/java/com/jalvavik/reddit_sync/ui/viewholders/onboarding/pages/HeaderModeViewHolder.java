package com.jalvavik.reddit_sync.ui.viewholders.onboarding.pages;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.viewholders.onboarding.AbstractOnboardingViewHolder;
import com.jalvavik.reddit_sync.ui.views.responsive.chips.ContentChip;

import app.onboarding.listeners.HeaderModeChipClickListener;

/**
 * Onboarding page for choosing an expanded or compact header. setup finds the previews and
 * description from the inner layout, adds two chips to the base chip row, and renders everything
 * from the toolbarExpanded setting. A chip tap reaches onChipClicked through
 * HeaderModeChipClickListener; it writes the setting to memory and to the editor, then reruns the
 * same three updates. The page keeps no selection state of its own, only what it reads from the
 * settings singleton.
 */
public class HeaderModeViewHolder extends AbstractOnboardingViewHolder {

    /**
     * These fields are assigned in setup, which runs inside the super constructor. Giving them
     * initialisers would overwrite those values with the initial ones after setup has run.
     */
    ImageView previewExpanded;
    ImageView previewCompact;
    TextView headerDescription;
    ContentChip chipExpanded;
    ContentChip chipCompact;

    public HeaderModeViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int getIconRes() {
        return R.drawable.outline_text_fields_24;
    }

    @Override
    public int getInnerContentRes() {
        return R.layout.viewholder_inner_header;
    }

    @Override
    public String getTitle() {
        return "Header type";
    }

    /**
     * Reads the in-memory flag every time, so each update sees a change right after onChipClicked
     * writes it.
     */
    public static boolean isExpandedHeaderEnabled() {
        return SettingsSingleton.settings().toolbarExpanded;
    }

    @Override
    protected void setup() {
        previewExpanded = itemView.findViewById(R.id.preview_expanded);
        previewCompact = itemView.findViewById(R.id.preview_compact);
        headerDescription = itemView.findViewById(R.id.header_description);

        // Each chip gets its own listener instance wrapping this holder; the listener routes taps
        // back to onChipClicked.
        chipExpanded = new ContentChip(itemView.getContext());
        chipExpanded.setText("Expanded");
        chipExpanded.setOnClickListener(new HeaderModeChipClickListener(this));
        chipGroup.addView(chipExpanded);

        chipCompact = new ContentChip(itemView.getContext());
        chipCompact.setText("Compact");
        chipCompact.setOnClickListener(new HeaderModeChipClickListener(this));
        chipGroup.addView(chipCompact);

        // The three updates read the setting independently, so their order does not matter.
        updateChipText();
        updatePreview();
        updateNavigationDescription();
    }

    private void updateChipText() {
        // Exactly one chip is selected: expanded when the flag is true, compact otherwise.
        chipExpanded.setSelected(isExpandedHeaderEnabled());
        chipCompact.setSelected(!isExpandedHeaderEnabled());
    }

    private void updateNavigationDescription() {
        // Describes whichever mode is active.
        if (isExpandedHeaderEnabled()) {
            headerDescription.setText("Sync now uses a large expanded header at the top of posts. From here you can view the sub icon, sub features and more.");
        } else {
            headerDescription.setText("If the expanded header is too much, you might find compact a better size.\n\nYou can still access sub features from the overflow icon (three dots) top right.");
        }
    }

    private void updatePreview() {
        // Shows exactly one of the two preview images.
        if (isExpandedHeaderEnabled()) {
            previewExpanded.setVisibility(View.VISIBLE);
            previewCompact.setVisibility(View.GONE);
        } else {
            previewExpanded.setVisibility(View.GONE);
            previewCompact.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getDescription() {
        return null;
    }

    /**
     * View equality here is identity. A view that is neither chip changes nothing but still
     * triggers a refresh.
     */
    public void onChipClicked(View v) {
        if (chipExpanded.equals(v)) {
            SettingsSingleton.settings().toolbarExpanded = true;
            // The in-memory field is updated first so isExpandedHeaderEnabled reflects the choice
            // at once; the "toolbar_expanded" key is written through the editor returned by
            // getEditor.
            SettingsSingleton.getEditor().putBoolean("toolbar_expanded", true);
        } else if (chipCompact.equals(v)) {
            SettingsSingleton.settings().toolbarExpanded = false;
            SettingsSingleton.getEditor().putBoolean("toolbar_expanded", false);
        }

        updateChipText();
        updatePreview();
        updateNavigationDescription();
    }

    @Override
    public boolean showChipGroup() {
        // Shows the chip row that setup fills.
        return true;
    }
}
