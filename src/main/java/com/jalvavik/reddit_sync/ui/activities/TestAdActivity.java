/*
 * Shows the activity_test_ad layout on an opaque white window, initializes the ad SDK with a fixed
 * package name and app id, then calls a method on the layout's AdView.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.app.Activity;
import android.os.Bundle;

import bs.AdColliderInitializer;

import com.adcollider.sdk.views.AdView;
import com.jalvavik.reddit_sync.pro.R;

public class TestAdActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById can locate the ad view.
        setContentView(R.layout.activity_test_ad);

        // Sets the window so it's opaque white
        this.getWindow().getDecorView().setBackgroundColor(0xFFFFFFFF);

        AdColliderInitializer.initialize(this, "com.example.reddit_sync", "YOUR_ADCOLLIDER_APP_ID");

        AdView adView = findViewById(R.id.adColliderAdView);

        adView.d();
    }
}
