/*
 * On each configuration change it receives, the activity refreshes night mode and then recreates
 * itself, so its theme and resources reload.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.content.res.Configuration;

import app.helpers.NightHelper;

public class LegacyActivity extends BaseActivity {

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        NightHelper.updateNightMode(false);

        recreate();
    }

}
