/*
 * Hosts a drawer fragment and an "all" posts fragment inside an OverlappingPanelsLayout, and hides
 * the nav view whenever the panels are not closed. The panel listener keeps currentState in step
 * with the layout. onKeyUp reads that state so a back press closes open panels before normal back
 * handling runs.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.jalvavik.reddit_sync.discord.OverlappingPanelsLayout;
import com.jalvavik.reddit_sync.discord.PanelState;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragments.DrawerFragment;
import com.jalvavik.reddit_sync.ui.fragments.posts.BasePostsFragment;

import app.helpers.FragmentUtils;

public class DiscordActivity extends BaseActivity {

    OverlappingPanelsLayout overlappingPanels;

    /**
     * Starts as Closed to match the layout before its first state callback.
     */
    PanelState currentState = PanelState.Closed.INSTANCE;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_discord);

        FragmentUtils.addFragment(this, DrawerFragment.newInstance(), R.id.drawer);
        FragmentUtils.addFragment(this, BasePostsFragment.newInstance("all"), R.id.center_panel);

        View nav = findViewById(R.id.nav);

        overlappingPanels = (OverlappingPanelsLayout) findViewById(R.id.overlapping_panels);
        overlappingPanels.addPanelStateListener(new OverlappingPanelsLayout.PanelStateListener() {
            @Override
            public void onPanelStateChange(PanelState newState) {
                currentState = newState;
                // Any state other than Closed, including in-between states, hides the nav view.
                if (newState.equals(PanelState.Closed.INSTANCE)) {
                    nav.setVisibility(View.VISIBLE);
                } else {
                    nav.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the Opened state intercepts back; in every other state the base class handles the
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK && currentState.equals(PanelState.Opened.INSTANCE)) {
            overlappingPanels.closePanels();
            // Returning true consumes the key so the base back handling does not also run.
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }
}
