package themes;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.preferences.ThemeBackupPreference;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.debug.Logger;

/**
 * Keeps a theme shared in a post among the saved themes (a JSON list under {@link #KEY}, each in
 * the form the theme posts use), replacing one of the same name, then applies it.
 */
public final class ThemeInstaller {
    public static final String KEY = "saved_themes";

    private ThemeInstaller() {
    }

    public static void install(Context context, Theme theme) {
        save(theme);
        ThemeApplier.apply(context, theme);
    }

    /** Keeps the theme among the saved themes, in place of one of the same name. */
    public static void save(Theme theme) {
        if (theme != null) {
            SharedPreferences prefs = SettingsSingleton.getSharedPreferences();
            try {
                JSONArray saved = new JSONArray(prefs.getString(KEY, "[]"));
                JSONArray kept = new JSONArray();
                for (int i = 0; i < saved.length(); i++) {
                    JSONObject o = saved.getJSONObject(i);
                    if (theme.name == null || !theme.name.equals(o.optString("name", null))) {
                        kept.put(o);
                    }
                }
                kept.put(toJson(theme));
                prefs.edit().putString(KEY, kept.toString()).apply();
            } catch (JSONException e) {
                Logger.logException(e);
            }
        }
    }

    /** The saved themes, oldest first; entries that no longer parse are left out. */
    public static List<Theme> getSavedThemes() {
        List<Theme> themes = new ArrayList<>();
        try {
            JSONArray saved = new JSONArray(SettingsSingleton.getSharedPreferences().getString(KEY, "[]"));
            for (int i = 0; i < saved.length(); i++) {
                Theme theme = ThemeBackupPreference.parseTheme(saved.getJSONObject(i).toString());
                if (theme != null) {
                    themes.add(theme);
                }
            }
        } catch (JSONException e) {
            Logger.logException(e);
        }
        return themes;
    }

    /** The theme with the keys ThemeBackupPreference.parseTheme reads. */
    public static JSONObject toJson(Theme theme) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("name", theme.name == null ? "" : theme.name);
        o.put("primary_color", hex(theme.primaryColor));
        o.put("accent_color", hex(theme.accentColor));
        o.put("highlight_color", hex(theme.highlightColor));
        o.put("primary_text_color", hex(theme.primaryTextColor));
        o.put("secondary_text_color", hex(theme.secondaryTextColor));
        o.put("sticky_text_color", hex(theme.stickyTextColor));
        o.put("window_color", hex(theme.backgroundColor));
        o.put("content_color", hex(theme.cardColor));
        return o;
    }

    private static String hex(int color) {
        return String.format("#%08X", color);
    }
}
