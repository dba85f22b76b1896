package com.jalvavik.reddit_sync.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.debug.Logger;
import app.debug.TextChecks;
import links.LinkOpener;
import startup.StartupChecks;

/**
 * Placeholder activity used to pass URLs from deep links to the home activity (in order to launch
 * them).
 */
public class IntentActivity extends AppCompatActivity {

    private static boolean isStartAllowed() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StartupChecks.forContext(this).check(() -> isStartAllowed());

        // Get the URL
        String url = getIntent().getDataString();
        // Falls back to shared text when there is no data URI; url can still be null after this.
        if (TextChecks.isNullOrEmpty(url)) {
            url = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        }

        Logger.logDebug("FOUND URL: " + url);

        // As task root, the link goes through HomeActivity so onboarding, the biometric check and
        // account loading still happen. Otherwise the app is already running and the link opens
        // directly.
        if (isTaskRoot()) {
            // Open the home screen and pass the deep link
            Intent homeIntent = new Intent(this, HomeActivity.class);
            homeIntent.putExtra(MainActivity.linkExtraKey, url);
            startActivity(homeIntent);
        } else {
            LinkOpener.openLink(this, url);
        }

        // Close this activity
        finish();
    }
}
