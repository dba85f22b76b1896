/*
 * Shows the preference search in a single container. onCreate places a
 * SearchPreferenceWrapperFragment in the content id on a fresh start, and a theme change clears
 * that fragment's results after the base theming runs.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragments.preferences.SearchPreferenceWrapperFragment;

import app.helpers.FragmentUtils;

public class PreferencesSearchActivity extends BaseMaterialDragActivity {

    @Override
    protected void applyAllTheming() {
        super.applyAllTheming();

        // Uses the same container id that getContentId returns, so this finds the fragment added
        // in onCreate; any other fragment there is left alone.
        final Fragment f1 = getSupportFragmentManager().findFragmentById(com.reddit.indicatorfastscroll.R.id.content);
        if (f1 instanceof com.jalvavik.reddit_sync.ui.fragments.preferences.SearchPreferenceWrapperFragment) {
            ((com.jalvavik.reddit_sync.ui.fragments.preferences.SearchPreferenceWrapperFragment)f1).clearSearchResults();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the fragment manager brings back the existing search fragment, so a new
        // one is made only on a fresh start.
        if (savedInstanceState == null) {

            FragmentUtils.replaceFragment(
                    this,
                    com.jalvavik.reddit_sync.ui.fragments.preferences.SearchPreferenceWrapperFragment.newInstance(),
                    getContentId()
            );
        }
    }

    public int getContentId() {
        return com.reddit.indicatorfastscroll.R.id.content;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_preferences;
    }

    @Override
    public boolean isSwipeable() {
        return false;
    }
}
