/*
 * Decides which screen to open when the app launches. onCreate runs the startup checks, closes
 * without animation if the activity is not the task root, and otherwise calls startWithAccount
 * with the current username. If that account's preferences enable biometric_start, a biometric or
 * device-credential prompt must succeed first. loadAccountThenStart may switch to a stored account
 * before continuing. openNextScreen then cancels pending HTTP calls and opens either onboarding on
 * first run or the main screen, carrying any forwarded link.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.jalvavik.reddit_sync.provider.RedditProvider;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import account.AccountUtils;
import app.helpers.PreferenceHelper;
import app.network.HttpClients;
import app.settings.SettingsReloader;
import startup.StartupChecks;

import java.util.concurrent.Executor;

/**
 * Placeholder activity used to launch the main activity (when relevant) from the home screen, or
 * start an activity to handle a received link.
 */
public final class HomeActivity extends AppCompatActivity {

    /**
     * Only a successful authentication continues, to loadAccountThenStart. Both the error and the
     * failure callbacks show a toast and finish the activity, so one rejected attempt closes the
     * screen.
     */
    private void showBiometricPrompt() {
        Executor executor = ContextCompat.getMainExecutor(this);
        final BiometricPrompt prompt = new BiometricPrompt(this,
                executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode,
                                              @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                Toast.makeText(HomeActivity.this,
                        "Authentication error: " + errString, Toast.LENGTH_SHORT)
                        .show();
                finish();
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                Toast.makeText(HomeActivity.this, "Authentication failed",
                        Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                loadAccountThenStart();
            }
        });

        // Device credentials are allowed as a fallback. With confirmation not required, a passive
        // biometric succeeds without an extra tap.
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("Biometric login")
                .setDeviceCredentialAllowed(true)
                .setConfirmationRequired(false)
                .build();


        // Authentication is posted to the decor view, so it runs after the main-thread work
        // already queued.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                prompt.authenticate(promptInfo);
            }
        });
    }

    /**
     * Always returns true; it is the condition passed to the startup check in onCreate.
     */
    private static boolean isStartAllowed() {
        return true;
    }

    private void openNextScreen() {
        // Cancel any pending requests
        HttpClients.getStandardClient().dispatcher().cancelAll();
        HttpClients.getNoRedirectClient().dispatcher().cancelAll();
        HttpClients.getCachedClient().dispatcher().cancelAll();
        HttpClients.getUserAgentClient().dispatcher().cancelAll();
        HttpClients.getRedirectClient().dispatcher().cancelAll();

        SharedPreferences prefs = PreferenceHelper.getPreferences("HomeActivity");

        // If this is the first run, show the onboarding.
        boolean showOnboarding = prefs.getBoolean("show___onboarding", true);
        if (showOnboarding) {
            prefs.edit().putBoolean("show___onboarding", false).apply();

            Intent onboarding = new Intent(this, OnboardingActivity.class);
            startActivity(onboarding);

            return;
        }

        // Otherwise, show the standard screen
        Intent mainIntent = new Intent(this, MainActivity.class);
        // If there is an intent with a link, add it
        if (getIntent() != null) {
            // Only the link extra is copied. IntentActivity puts it there when a deep link starts
            // the app as task root.
            if (getIntent().hasExtra(MainActivity.linkExtraKey)) {
                mainIntent.putExtra(MainActivity.linkExtraKey, getIntent().getStringExtra(MainActivity.linkExtraKey));
            }
        }

        startActivity(mainIntent);
    }

    private void loadAccountThenStart() {
        // Runs only when the ultra_default_to_logged_out setting is on and an account exists.
        // Otherwise the next screen opens at once.
        if (SettingsSingleton.getSettings().ultra_default_to_logged_out && AccountUtils.hasAccount()) {
            Uri uriSingle = RedditProvider.accountsUri;
            String[] projection = {
                    "account_name",
                    "account_refresh_token"
            };
            final CursorLoader cursorLoader = new CursorLoader(this, uriSingle, projection, null, null, null);
            // The listener unregisters itself on its first delivery, so it handles a single load.
            cursorLoader.registerListener(0, new Loader.OnLoadCompleteListener<Cursor>() {
                @Override
                public void onLoadComplete(Loader<Cursor> loader, Cursor data) {
                    // Unregister the listener
                    cursorLoader.unregisterListener(this);

                    // Move to the current account
                    data.moveToPosition(0);

                    // Get the username
                    final String username = data.getString(data.getColumnIndex("account_name"));
                    final String refreshToken = data.getString(data.getColumnIndex("account_refresh_token"));

                    // Release the cursor and the loader now that the values are read
                    data.close();
                    // The cursor and loader are released once both values have been read from the
                    // first row.
                    cursorLoader.reset();

                    // Log in as normal
                    AccountSingleton.getInstance().updateSession(username, refreshToken, true);

                    // Reload settings
                    SettingsReloader.reload(true);

                    // Swap the current account
                    getContentResolver().delete(RedditProvider.swapAccountsUri, null, null);

                    // The next screen opens only after the session, settings and swap steps above
                    // have run inside this callback.
                    openNextScreen();
                }
            });
            cursorLoader.startLoading();
        } else {
            openNextScreen();
        }
    }

    public void startWithAccount(String username) {
        // Check whether this account requires a biometric prompt on start
        SharedPreferences prefs = PreferenceHelper.getAccountPreferencesByName(HomeActivity.this, username, "HomeActivity");
        // The flag comes from the named account's preferences and defaults to false, so accounts
        // without it skip the prompt.
        if (prefs.getBoolean("biometric_start", false)) {
            getWindow().getDecorView().post(() -> showBiometricPrompt());
        } else {
            loadAccountThenStart();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The startup checks run before super.onCreate, ahead of any layout or account work.
        StartupChecks.forContext(this).check(() -> isStartAllowed());

        super.onCreate(savedInstanceState);

        // Only continue if this is being used as the launch activity for the app
        if (!isTaskRoot()) {
            finish();
            overridePendingTransition(0, 0);
            return;
        }

        // Get the logged in username
        startWithAccount(AccountSingleton.getInstance().getUsername());
    }
}
