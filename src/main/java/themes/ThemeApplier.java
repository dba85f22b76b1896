package themes;

import android.content.Context;

import com.jalvavik.reddit_sync.receiver.MonetThemeReceiver;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.events.ThemeChangedEvent;
import app.helpers.NightHelper;
import app.ui.MonetColors;
import app.ui.ToastUtils;
import bus.EventBus;

/**
 * Makes a theme shared in a post the app's colours: its primary colour seeds the palette, and its
 * link and text colours override those of the current (day or night) mode.
 */
public final class ThemeApplier {
    private ThemeApplier() {
    }

    public static void apply(Context context, Theme theme) {
        apply(context, theme, NightHelper.isNightModeOn());
    }

    /** Applies the theme's link and text colours to the night (dark) or the day colour set. */
    public static void apply(Context context, Theme theme, boolean dark) {
        if (theme == null) {
            ToastUtils.showToastText(context, "Could not read the theme");
            return;
        }
        String mode = dark ? "dark" : "light";
        SettingsSingleton.Editor editor = SettingsSingleton.editor();
        editor.putBoolean("monet_system", false);
        editor.putInt("monet_manual_theme_color", theme.primaryColor);
        editor.putInt("monet_override_" + mode + "_link_color", theme.highlightColor);
        editor.putInt("monet_override_" + mode + "_primary_text_color", theme.primaryTextColor);
        editor.putInt("monet_override_" + mode + "_secondary_text_color", theme.secondaryTextColor);
        editor.apply();

        SettingsSingleton.reload();
        MonetColors.reloadPalette();
        EventBus.getDefault().post(new ThemeChangedEvent());
        MonetThemeReceiver.notifyThemeChanged();

        ToastUtils.showToastText(context, theme.name == null ? "Theme applied" : "Applied theme " + theme.name);
    }
}
