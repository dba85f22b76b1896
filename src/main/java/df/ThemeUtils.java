package df;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.ThemeColors;

import app.helpers.NightHelper;
import app.helpers.PreferenceHelper;

/**
 * Day and night mode, and the chosen theme, for the current account. The night mode itself is
 * worked out by NightHelper from the account preferences that setNightMode writes.
 */
public final class ThemeUtils {

    /**
     * Whether the app is drawn dark now.
     */
    public static boolean isDarkTheme() {
        return NightHelper.isNightModeOn();
    }

    public static boolean isNightTheme() {
        return isDarkTheme();
    }

    public static boolean isNightMode() {
        return isDarkTheme();
    }

    public static boolean isDarkMode() {
        return isDarkTheme();
    }

    public static boolean isLightTheme() {
        return !isDarkTheme();
    }

    /**
     * The night mode as an AppCompatDelegate mode (MODE_NIGHT_YES or MODE_NIGHT_NO).
     */
    public static int getNightMode() {
        return NightHelper.getNightMode();
    }

    /**
     * Forces day (MODE_NIGHT_NO) or night (MODE_NIGHT_YES): stops following the system and the
     * automatic hours, stores the choice and applies it to the app.
     */
    public static void setNightMode(Context context, int mode) {
        boolean night = mode == AppCompatDelegate.MODE_NIGHT_YES;
        SettingsSingleton.getEditor()
                .putBoolean("night_mode_follow", false)
                .putBoolean("night_mode_auto", false)
                .putBoolean("night_mode_force_off", !night)
                .putBoolean("night_mode_force_on", night);
        NightHelper.updateNightMode(false);
        AppCompatDelegate.setDefaultNightMode(mode);
    }

    /**
     * Whether pull to refresh is offered; no setting turns the gesture off.
     */
    public static boolean isRefreshEnabled(Context context) {
        return true;
    }

    /**
     * Whether a shared theme can be installed as the manual palette: not while the colours follow
     * the system's own (monet_system); it is applied directly then.
     */
    public static boolean isSupported() {
        return !SettingsSingleton.getInstance().monet_system;
    }

    /**
     * The alternate (night) colour set is used in night mode.
     */
    public static boolean useAlternateColors() {
        return isDarkTheme();
    }

    /**
     * The theme style chosen in the theme picker, 0 when none has been chosen.
     */
    public static int getCurrentTheme() {
        return PreferenceHelper.getAccountPreferences("ThemeUtils").getInt("current_theme", 0);
    }

    public static void applyTheme(Context context, int themeId) {
        SettingsSingleton.getEditor().putInt("current_theme", themeId);
    }

    public static int getBackgroundColor() {
        return ThemeColors.getBackgroundColor();
    }

    public static int getAccentColor() {
        return ThemeColors.getAccentColor();
    }

    /**
     * Preference titles: the primary text colour, bold ones in the accent colour.
     */
    public static int getTitleTextColor(Context context, boolean lightBackground, boolean bold) {
        return bold ? ThemeColors.getAccentColor() : ThemeColors.getTextColor(context, lightBackground);
    }

    public static int getSummaryTextColor() {
        return ThemeColors.getSecondaryColor();
    }
}
