/*
 * Maps the launcher icon choice, stored as an int under "icon" in the "IconHelper" preferences, to
 * resource ids. setIcon writes that int and both getters read it again on each call, so a new
 * choice takes effect on the next lookup.
 */
package app.helpers;

import android.content.SharedPreferences;

import com.jalvavik.reddit_sync.pro.R;

public final class AppIcons {
    public static int getIconResource() {
        SharedPreferences iconPrefs = PreferenceHelper.getPreferences("IconHelper");
        int icon = iconPrefs.getInt("icon", 0);

        // An unset preference reads as 0, so a fresh install gets the light outline icon; any
        // value other than 0 to 5 throws.
        if (icon == 0) {
            return R.mipmap.launcher_outline_light_22;
        } else if (icon == 5) {
            return R.mipmap.launcher_outline_dark_22;
        } else if (icon == 1) {
            return R.mipmap.ic_launcher_legacy;
        } else if (icon == 2) {
            return R.mipmap.ic_launcher_new_fancy;
        } else if (icon == 3) {
            return R.mipmap.ic_pride_launcher;
        } else if (icon == 4) {
            return R.mipmap.ic_blm_launcher;
        } else {
            throw new RuntimeException("Unsupported icon");
        }
    }

    public static int getSyncIconResource() {
        SharedPreferences iconPrefs = PreferenceHelper.getPreferences("IconHelper");
        int icon = iconPrefs.getInt("icon", 0);

        // Only choice 1 gets the old sync drawable; every other value, including ones
        // getIconResource rejects, gets the new one without throwing.
        if (icon == 1) {
            return R.drawable.sync_system_old;
        }

        return R.drawable.sync_system_new;
    }

    public static void setIcon(int i) {
        SharedPreferences iconPrefs = PreferenceHelper.getPreferences("IconHelper");
        SharedPreferences.Editor editor = iconPrefs.edit();
        editor.putInt("icon", i);
        editor.apply();
    }
}
