/*
 * Onboarding page that lets the user pick bottom, drawer or combined navigation, stored as two
 * boolean settings, useDrawer and navigationBottom. setup builds three chips into the inherited
 * chipGroup and wires each to onChipClicked. onChipClicked writes the chosen pair of flags into
 * SettingsSingleton, then refreshes the chip selection, the preview images and the description
 * text. The three static predicates are the only readers of the flags here.
 * onNavigationModeSelected repeats the same refresh when its event arrives.
 */
package com.jalvavik.reddit_sync.ui.viewholders.onboarding.pages;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.viewholders.onboarding.AbstractOnboardingViewHolder;
import com.jalvavik.reddit_sync.ui.views.responsive.chips.ContentChip;

import com.squareup.otto.Subscribe;

import events.NavigationModeEvent;

public class NavigationModeViewHolder extends AbstractOnboardingViewHolder {

    /**
     * Created in setup rather than inflated, so they stay null until setup has run; onChipClicked
     * and every update method dereference them straight away.
     */
    ContentChip chipBottom, chipDrawer, chipBoth;
    TextView navigationDescription;
    ImageView previewDrawer, previewBottom;

    public NavigationModeViewHolder(final ViewGroup parent) {
        super(parent);
    }

    /**
     * Each of the three predicates matches a different combination of the two flags, so at most
     * one is true. With both flags false none matches; the update methods then deselect every chip
     * and leave the preview and text as they were.
     */
    public static boolean isBothNavigationEnabled() {
        return SettingsSingleton.settings().useDrawer && SettingsSingleton.settings().navigationBottom;
    }

    public static boolean isDrawerNavigationEnabled() {
        return SettingsSingleton.settings().useDrawer && !SettingsSingleton.settings().navigationBottom;
    }

    public static boolean isBottomNavigationEnabled() {
        return !SettingsSingleton.settings().useDrawer && SettingsSingleton.settings().navigationBottom;
    }

    @Override
    public int getIconRes() {
        return R.drawable.outline_swap_horiz_24;
    }

    @Override
    public String getTitle() {
        return "Navigation type";
    }

    @Override
    public String getDescription() {
        // Returns no description; this page's explanatory text is set on navigationDescription by
        // updateNavigationDescription.
        return null;
    }

    @Override
    public int getInnerContentRes() {
        return R.layout.viewholder_inner_navigation;
    }

    /**
     * Identifies the clicked chip by equality with the three fields; a view matching none changes
     * no setting but still triggers the refresh. Each branch sets the in-memory flag and puts the
     * same value in the editor under its key, so the two stay in step; for example Both gives
     * use_drawer true and navigation_bottom true.
     */
    public void onChipClicked(final View view) {
        if (chipBottom.equals(view)) {
            SettingsSingleton.settings().useDrawer = false;
            SettingsSingleton.getEditor().putBoolean("use_drawer", false);
            SettingsSingleton.settings().navigationBottom = true;
            SettingsSingleton.getEditor().putBoolean("navigation_bottom", true);
        } else if (chipDrawer.equals(view)) {
            SettingsSingleton.settings().useDrawer = true;
            SettingsSingleton.getEditor().putBoolean("use_drawer", true);
            SettingsSingleton.settings().navigationBottom = false;
            SettingsSingleton.getEditor().putBoolean("navigation_bottom", false);
        } else if (chipBoth.equals(view)) {
            SettingsSingleton.settings().useDrawer = true;
            SettingsSingleton.getEditor().putBoolean("use_drawer", true);
            SettingsSingleton.settings().navigationBottom = true;
            SettingsSingleton.getEditor().putBoolean("navigation_bottom", true);
        }

        // The refresh reads the flags back from settings rather than tracking the clicked chip, so
        // the UI always shows what was actually stored.
        updateChipText();
        updatePreview();
        updateNavigationDescription();
    }

    @Subscribe
    public void onNavigationModeSelected(final NavigationModeEvent event) {
        updateChipText();
        updatePreview();
        updateNavigationDescription();
    }

    /**
     * Selects the chip whose predicate holds and deselects the other two.
     */
    private void updateChipText() {
        chipBottom.setSelected(isBottomNavigationEnabled());
        chipDrawer.setSelected(isDrawerNavigationEnabled());
        chipBoth.setSelected(isBothNavigationEnabled());
    }

    private void updateNavigationDescription() {
        if (isBottomNavigationEnabled()) {
            navigationDescription.setText("By default Sync now uses bottom navigation which is best suited to big devices and gesture navigation.");
        } else if (isDrawerNavigationEnabled()) {
            navigationDescription.setText("Drawer navigation is the classic way to use Sync. Subreddits can be changed by using a drawer pulled out from the left.");
        } else if (isBothNavigationEnabled()) {
            navigationDescription.setText("Bottom and drawer navigation is the best of both worlds.");
        }
    }

    /**
     * The drawer preview shows for drawer or both, and the bottom preview for bottom or both.
     */
    private void updatePreview() {
        if (isBottomNavigationEnabled()) {
            previewDrawer.setVisibility(View.GONE);
            previewBottom.setVisibility(View.VISIBLE);
        } else if (isDrawerNavigationEnabled()) {
            previewDrawer.setVisibility(View.VISIBLE);
            previewBottom.setVisibility(View.GONE);
        } else if (isBothNavigationEnabled()) {
            previewDrawer.setVisibility(View.VISIBLE);
            previewBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setup() {
        // These lookups come before the chips and the update calls because all three update
        // methods dereference these fields.
        previewDrawer = itemView.findViewById(R.id.preview_drawer);
        previewBottom = itemView.findViewById(R.id.preview_bottom);

        navigationDescription = itemView.findViewById(R.id.navigation_description);

        chipBottom = new ContentChip(itemView.getContext());
        chipBottom.setText("Bottom");
        chipBottom.setOnClickListener(this::onChipClicked);
        chipGroup.addView(chipBottom);

        chipDrawer = new ContentChip(itemView.getContext());
        chipDrawer.setText("Drawer");
        chipDrawer.setOnClickListener(this::onChipClicked);
        chipGroup.addView(chipDrawer);

        chipBoth = new ContentChip(itemView.getContext());
        chipBoth.setText("Both");
        chipBoth.setOnClickListener(this::onChipClicked);
        chipGroup.addView(chipBoth);

        // Initial refresh, so the page opens showing the stored mode.
        updateChipText();
        updatePreview();
        updateNavigationDescription();
    }

    @Override
    public boolean showChipGroup() {
        return true;
    }
}
