/*
 * Shows a BypassFragment in the activity_basic layout, which a PlayerHostImpl attaches in
 * setBaseLayout and which is resumed and destroyed along with the activity.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragments.preferences.bypass.BypassFragment;

import app.helpers.FragmentUtils;

import player.PlayerHost;
import player.PlayerHostImpl;

public class BypassActivity extends LegacyActivity {

    protected PlayerHost swipeHelper;

    /**
     * Explicit intent with no extras; the screen needs no arguments.
     */
    public static Intent createIntent(final Context context) {
        return new Intent(context, BypassActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is added only on first creation. After a recreate the fragment manager
        // restores the existing one, so adding again would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentUtils.replaceFragment(this, BypassFragment.newInstance(), com.reddit.indicatorfastscroll.R.id.content);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Assumes setBaseLayout has already created swipeHelper.
        swipeHelper.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        swipeHelper.resume(this);
    }

    @Override
    protected void setBaseLayout() {
        swipeHelper = new PlayerHostImpl();
        swipeHelper.attach(this, R.layout.activity_basic);
    }
}
