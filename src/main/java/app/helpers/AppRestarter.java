package app.helpers;

import android.app.Activity;
import android.content.Intent;

import com.jalvavik.reddit_sync.ui.activities.HomeActivity;

/**
 * Restarts the app from its launch screen in a new task, so every screen is rebuilt with the
 * current account and settings.
 */
public final class AppRestarter {

    public static void restart(Activity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Restarts into onboarding, which the launch screen shows while "show___onboarding" is set.
     */
    public static void startSetup(Activity activity) {
        PreferenceHelper.getPreferences("AppRestarter").edit().putBoolean("show___onboarding", true).apply();
        restart(activity);
    }

    /**
     * Restarts straight into the main screen, leaving onboarding off.
     */
    public static void skipSetup(Activity activity) {
        PreferenceHelper.getPreferences("AppRestarter").edit().putBoolean("show___onboarding", false).apply();
        restart(activity);
    }
}
