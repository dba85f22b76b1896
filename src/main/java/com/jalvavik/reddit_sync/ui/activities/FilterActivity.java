/*
 * Shows the filter settings screen for a mode passed in the intent, and ties a player host to the
 * activity lifecycle. createIntent stores the mode under modeExtraKey, and onCreate reads it back.
 * The filter fragment is added only on first creation, because a saved state already brings it
 * back. onResume and onDestroy forward to the host that setBaseLayout creates and attaches to the
 * basic layout.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragments.preferences.filters.FilterFragment;

import app.helpers.FragmentUtils;

import app.ui.ToastUtils;

import player.PlayerHost;
import player.PlayerHostImpl;

public class FilterActivity extends LegacyActivity {

    // Mode key
    public static String modeExtraKey = "mode";

    // Value used when no mode was passed
    public static int defaultMode = -1;

    protected PlayerHost playerHost;

    public static Intent createIntent(Context context, int mode) {
        Intent popUpVideoIntent = new Intent(context, FilterActivity.class);
        popUpVideoIntent.putExtra(modeExtraKey, mode);
        return popUpVideoIntent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final int mode = getIntent().getIntExtra(modeExtraKey, defaultMode);

        // Valid mode?
        if (mode == defaultMode) {
            ToastUtils.showToastText(getActivity(), "Invalid mode");
            finish();
        }

        // On recreation the fragment manager restores the existing fragment, so replacing it again
        // would throw away its state.
        if (savedInstanceState == null) {
            // Set our fragment
            FragmentUtils.replaceFragment(this, FilterFragment.newInstance(mode), com.reddit.indicatorfastscroll.R.id.content);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        playerHost.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        playerHost.resume(this);
    }

    @Override
    protected void setBaseLayout() {
        playerHost = new PlayerHostImpl();
        playerHost.attach(this, R.layout.activity_basic);
    }
}
