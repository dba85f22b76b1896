package com.jalvavik.reddit_sync.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragments.preferences.PreferenceWrapperFragment;
import com.jalvavik.reddit_sync.ui.fragments.preferences.SearchPreferenceWrapperFragment;

import app.debug.Logger;
import df.ThemeUtils;

import app.ui.MonetColors;
import app.ui.ToastUtils;
import app.ui.TabletUtils;

public class PreferencesActivity extends BaseMaterialDragActivity {
    /**
     * Search replaces the right pane. Since no group is then selected, the left list's highlight
     * is cleared by passing null.
     */
    private void addSearchPane() {
        getSupportFragmentManager().beginTransaction()
           .replace(
                   R.id.second_pane,
                   com.jalvavik.reddit_sync.ui.fragments.preferences.SearchPreferenceWrapperFragment.newInstance()
           )
           .commit();

        // No highlight pref for search
        final Fragment f1 = getSupportFragmentManager().findFragmentById(com.reddit.indicatorfastscroll.R.id.content);
        if (f1 instanceof com.jalvavik.reddit_sync.ui.fragments.preferences.PreferenceWrapperFragment) {
            ((com.jalvavik.reddit_sync.ui.fragments.preferences.PreferenceWrapperFragment)f1).setHighlight(null);
        }
    }

    @Override
    protected int getNavBarColor(boolean isDraggable) {
        // Both branches return the current highlight color, so the drag state does not change the
        // navigation bar on this screen.
        if (!isDraggable) {
            return MonetColors.getHighlightColorCurrent();
        } else {
            return MonetColors.getHighlightColorCurrent();
        }
    }

    @Override
    protected void applyAllTheming() {
        super.applyAllTheming();

        final Fragment f1 = getSupportFragmentManager().findFragmentById(com.reddit.indicatorfastscroll.R.id.content);
        if (f1 instanceof com.jalvavik.reddit_sync.ui.fragments.preferences.PreferenceWrapperFragment) {
            ((com.jalvavik.reddit_sync.ui.fragments.preferences.PreferenceWrapperFragment)f1).refreshContent();
        }

        // Only two-pane code adds a fragment to second_pane. In one-pane mode this lookup
        // therefore gives null, and the instanceof test skips it.
        final Fragment f2 = getSupportFragmentManager().findFragmentById(R.id.second_pane);
        if (f2 instanceof com.jalvavik.reddit_sync.ui.fragments.preferences.PreferenceWrapperFragment) {
            ((com.jalvavik.reddit_sync.ui.fragments.preferences.PreferenceWrapperFragment)f2).refreshContent();
        }
    }

    public void openPreference(final int group) {
        openPreferenceWithHighlight(group, null);
    }

    public void openPreferenceWithHighlight(final int group, final String pref) {
        if (TabletUtils.useTwoPaneLayout()) {
            // Hiding the keyboard is best effort: a failure is logged and the pane switch goes on.
            try {

                final InputMethodManager inputManager = (InputMethodManager)getContextSelf().getSystemService(
                        Context.INPUT_METHOD_SERVICE
                );
                inputManager.hideSoftInputFromWindow(
                        getWindow().getDecorView().getWindowToken(),
                        0
                );
            } catch (final Exception e) {
                Logger.logException(e);
            }

            getSupportFragmentManager().beginTransaction()
               .replace(
                       R.id.second_pane,
                       com.jalvavik.reddit_sync.ui.fragments.preferences.PreferenceWrapperFragment.newInstance(
                               group,
                               pref
                       )
               )
               .commit();

            // The group number goes to the left list as text, so group 5 becomes "5". This is the
            // same form onCreate passes for the list's first highlight.
            final Fragment f1 = getSupportFragmentManager().findFragmentById(com.reddit.indicatorfastscroll.R.id.content);
            if (f1 instanceof com.jalvavik.reddit_sync.ui.fragments.preferences.PreferenceWrapperFragment) {
                ((com.jalvavik.reddit_sync.ui.fragments.preferences.PreferenceWrapperFragment)f1).setHighlight(Integer.toString(group));
            }
        } else {
            // One-pane mode: a new instance of this activity carries group and pref in the extras
            // that onCreate reads as mode and highlight. pref may be null.
            Intent intent = new Intent(getContextSelf(), PreferencesActivity.class);
            intent.putExtra("mode", group);
            intent.putExtra("highlight", pref);
            startActivity(intent);
        }
    }

    /** The light or dark chip of the theme screen was picked: the app takes that mode and redraws. */
    public void onThemeModeSelected(boolean dark) {
        ThemeUtils.setNightMode(this, dark ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        applyAllTheming();
    }

    public void openSearch() {
        if (TabletUtils.useTwoPaneLayout()) {
            addSearchPane();
        } else {
            getContextSelf().startActivity(new Intent(getContextSelf(), PreferencesSearchActivity.class));
        }
    }

    @Override
    public int getLayoutId() {
        // The same test picks the layout here and makes every pane decision below, so the two
        // agree for the life of the activity.
        if (TabletUtils.useTwoPaneLayout()) {
            return R.layout.activity_preferences_tablet;
        } else {
            return R.layout.activity_preferences;
        }
    }

    @Override
    public boolean isSwipeable() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The mode defaults to ROOT when no extra is present, and highlight is null when absent.
        int mode = getIntent().getIntExtra("mode", this.getResources().getInteger(R.integer.ROOT));
        String highlight = getIntent().getStringExtra("highlight");

        // Use linked settings if exist
        try {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (Intent.ACTION_VIEW.equals(action)) {
                Uri data = intent.getData();
                String modeAndPref = data.toString().replace("sync-settings://", "");
                mode = Integer.parseInt(modeAndPref.split("-")[0]);
                highlight = modeAndPref.split("-")[1];
            }
        } catch (Exception e) {
            // A bad link keeps the extras' values. A link with a number but no dash has already
            // set mode before the missing second part throws, so that mode is kept with the old
            // highlight.
            ToastUtils.showLoggedToast("Error loading linked setting");
        }

        // Resume?
        if (savedInstanceState == null) {
            // First check if we're on a tablet
            if (TabletUtils.useTwoPaneLayout()) {
                // Root open on a tablet, move to general instead
                if (mode == getResources().getInteger(R.integer.ROOT)) {
                    // Runs only on a fresh start, because after recreation the fragment manager
                    // restores these fragments itself. On a tablet ROOT is not shown alone: the
                    // content container gets the root list highlighting GENERAL, and the right
                    // pane opens GENERAL.
                    String empty = Integer.toString(getResources().getInteger(R.integer.GENERAL));

                    getSupportFragmentManager().beginTransaction().add(
                            com.reddit.indicatorfastscroll.R.id.content,
                            com.jalvavik.reddit_sync.ui.fragments.preferences.PreferenceWrapperFragment.newInstance(
                                    this.getResources().getInteger(R.integer.ROOT),
                                    empty
                            )
                    ).commit();

                    // commit() only schedules the add, so openPreference may not find the left
                    // fragment yet for its setHighlight call. The highlight passed to newInstance
                    // above still carries the marking.
                    openPreference(getResources().getInteger(R.integer.GENERAL));
                } else {
                    // Open root on left, selected on right
                    String empty = Integer.toString(mode);
                    getSupportFragmentManager().beginTransaction().add(
                            com.reddit.indicatorfastscroll.R.id.content,
                            com.jalvavik.reddit_sync.ui.fragments.preferences.PreferenceWrapperFragment.newInstance(
                                    this.getResources().getInteger(R.integer.ROOT),
                                    empty
                            )
                    ).commit();

                    openPreference(mode);
                }
            } else {
                // In one-pane mode the requested group fills the content container, with the
                // highlight taken from the extras or the link.
                getSupportFragmentManager().beginTransaction().add(
                        com.reddit.indicatorfastscroll.R.id.content,
                        com.jalvavik.reddit_sync.ui.fragments.preferences.PreferenceWrapperFragment.newInstance(
                                mode,
                                highlight
                        )
                ).commit();
            }
        }
    }
}
