/*
 * Stores the constant 23026 under previous_version in the account's Changelog preferences and
 * reports whether the stored value was different, opening the changelog sheet when it was.
 * isFreshInstall reads the same key, so it is only true until checkVersionChanged has run once.
 */
package app.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.activities.BaseActivity;

import app.bottomsheet.FragmentLauncher;
import app.dialogs2.ChangelogSheet;

public class ChangelogHelper {
    public static boolean isFreshInstall(Context context) {
        return !PreferenceHelper.getAccountPreferences("Changelog").contains("previous_version");
    }

    public static boolean checkVersionChanged(Activity activity) {
        boolean needsChangelog = false;
        SharedPreferences preferences = PreferenceHelper.getAccountPreferences("Changelog");
        // A missing key defaults to 23026 itself, so a fresh install counts as unchanged and shows
        // no changelog.
        int oldVersionCode = preferences.getInt("previous_version", 23026);
        // Written before the comparison, so a change is reported only once, even when
        // showChangelog returns early because the activity is finishing or changelogs are turned
        // off.
        preferences.edit().putInt("previous_version", 23026).apply();

        // If there's a version change, display the changelog
        if (oldVersionCode != 23026) {
            showChangelog(activity);
            needsChangelog = true;
        }

        return needsChangelog;
    }

    private static void showChangelog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (!SettingsSingleton.settings().changelogs) {
            return;
        }

        FragmentLauncher.startFragmentWithoutArgs(ChangelogSheet.class,
                ((BaseActivity) activity).getSupportFragmentManager()
        );
    }
}
