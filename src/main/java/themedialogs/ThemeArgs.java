package themedialogs;

import android.os.Bundle;

import com.jalvavik.reddit_sync.ui.preferences.ThemeBackupPreference;

import org.json.JSONException;

import app.debug.Logger;
import themes.Theme;
import themes.ThemeInstaller;

/**
 * The arguments the theme dialogs share: a theme in its saved form, and whether it is the dark or
 * the light colour set.
 */
final class ThemeArgs {
    static final String THEME = "theme";
    static final String DARK = "dark";

    private ThemeArgs() {
    }

    static Bundle create(Theme theme, boolean dark) {
        Bundle args = new Bundle();
        if (theme != null) {
            try {
                args.putString(THEME, ThemeInstaller.toJson(theme).toString());
            } catch (JSONException e) {
                Logger.logException(e);
            }
        }
        args.putBoolean(DARK, dark);
        return args;
    }

    /** The theme kept by create, or null when there is none. */
    static Theme readTheme(Bundle args) {
        String json = args.getString(THEME);
        return json == null ? null : ThemeBackupPreference.parseTheme(json);
    }
}
