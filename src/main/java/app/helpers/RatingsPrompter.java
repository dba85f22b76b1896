/*
 * Decides after each run whether to ask the user to join the Discord community or to rate the app.
 * A run counter kept in the "RatingsHelper" preferences selects the prompt. The counter goes up on
 * every call, whether or not anything is shown.
 */
package app.helpers;

import android.app.Activity;
import android.content.SharedPreferences;

import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.ui.activities.BaseActivity;

import app.bottomsheet.FragmentLauncher;
import app.dialogs2.RateAppDialog;
import app.ui.promo.JoinDiscordSheet;

public class RatingsPrompter {

    public static void showRatingsPrompt(Activity activity) {
        SharedPreferences preferences = PreferenceHelper.getPreferences("RatingsHelper");
        
        // Get prefs
        boolean syncChecked = preferences.getBoolean("sync_checked", false);
        // Once set, this keeps the Discord sheet from ever showing again.
        boolean discordChecked = preferences.getBoolean("discord_checked", false);
        
        // Number of times this check has run
        int syncCount = preferences.getInt("sync_count", 1);

        // Show the Discord sheet or the ratings dialog
        if (!discordChecked && syncCount % 3 == 0 && AccountSingleton.getInstance().isLoggedIn()) {
            // The flag is stored before the sheet opens, so the sheet appears at most once.
            SharedPreferences.Editor editor = PreferenceHelper.getPreferences("RatingsHelper").edit();
            editor.putBoolean("discord_checked", true);
            editor.apply();
            
            FragmentLauncher.startFragmentWithoutArgs(JoinDiscordSheet.class, FragmentHelper.getFragmentManager(activity));
        } else if (!syncChecked && syncCount % 5 == 0) {
            // Casts to BaseActivity, so any other Activity type throws ClassCastException here.
            FragmentLauncher.startFragmentWithoutArgs(RateAppDialog.class, ((BaseActivity) activity).getSupportFragmentManager());
        }

        // Increment the counter
        preferences.edit().putInt("sync_count", syncCount + 1).apply();
    }
}
