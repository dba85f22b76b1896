/*
 * Maps the active Monet palette and the user's color settings to the color each UI role uses. The
 * palette is a static field built from settings when the class loads and rebuilt only by
 * reloadPalette, so settings changes take effect after that call. Most roles come as a pair: a
 * method taking an explicit night-mode flag, and a Current variant that reads the flag from
 * NightHelper. In several night-mode roles the checks run custom palette, then forced AMOLED, then
 * dark boost, and the first match wins. getPaletteHash condenses the same settings into one int.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.helpers.NightHelper;

import app.ui.theme.BaselineColorScheme;

import app.ui.theme.DynamicColorScheme;

import app.ui.theme.MonetPalette;

import app.ui.color.ColorFilterCache;

import app.debug.Logger;

import app.debug.ColorUtils;

public final class MonetColors {

    /**
     * Built once during class initialization, so SettingsSingleton must be readable by then;
     * reloadPalette replaces it wholesale.
     */
    static MonetPalette palette = buildPalette();

    /**
     * Returns the primary tone color for the given mode
     * without taking custom palettes or amoled settings into account
     */
    public static int getPrimaryToneFor(boolean nightMode) {
        if (nightMode) {
            return palette.primary(100);
        }
        return palette.primary(800);
    }

    /**
     * Returns the background tone for the current mode
     */
    public static int getPrimaryTone() {
        // This returns getBackgroundToneFor's result, so in day mode it gives tone 900, while
        // getPrimaryToneCurrent gives tone 800.
        return getBackgroundToneFor(NightHelper.isNightModeOn());
    }

    /**
     * Returns the background tone color for the given mode
     * without taking custom palettes or amoled settings into account
     */
    public static int getBackgroundToneFor(boolean nightMode) {
        if (nightMode) {
            return palette.primary(100);
        }

        return palette.primary(900);
    }

    public static int getPrimaryTextColorCurrent() {
        return getPrimaryTextColor(NightHelper.isNightModeOn());
    }

    public static int getPrimaryTextColor(boolean nightMode) {
        if (nightMode) {
            // A nonzero override from settings takes precedence. Zero means no override, so fully
            // transparent black cannot be chosen as an override color.
            if (SettingsSingleton.getInstance().monet_override_dark_primary_text_color != 0) {
                return SettingsSingleton.getInstance().monet_override_dark_primary_text_color;
            }

            return palette.neutral(100);
        }

        if (SettingsSingleton.getInstance().monet_override_light_primary_text_color != 0) {
            return SettingsSingleton.getInstance().monet_override_light_primary_text_color;
        }

        return palette.neutral(1000);
    }

    public static int getCardColorCurrent() {
        return getCardColor(NightHelper.isNightModeOn());
    }

    public static int getCardColor(boolean nightMode) {
        // In night mode a custom palette wins over forced AMOLED, which wins over the dark boost;
        // the neutral blend is used only when none of the three applies.
        if (nightMode) {
            if (SettingsSingleton.getInstance().monet_custom_palette) {
                return palette.neutral(700);
            }

            if (SettingsSingleton.getInstance().monetForceAmoled) {
                return Color.BLACK;
            }

            if (SettingsSingleton.getInstance().monet_boost_dark_color) {
                return blendColors(palette.primary(800), palette.primary(900), 0.3f);
            }

            return blendColors(palette.neutral(800), palette.neutral(900), 0.3f);
        }

        // Day mode has no AMOLED branch: it checks custom palette, then light boost, then falls
        // back to a neutral-variant blend.
        if (SettingsSingleton.getInstance().monet_custom_palette) {
            return palette.neutral(25);
        }

        if (SettingsSingleton.getInstance().monet_boost_light_color) {
            return blendColors(palette.primary(100), palette.primary(200), 0.5f);
        }

        return blendColors(palette.neutralVariant(50), palette.neutralVariant(100), 0.95f);
    }

    public static int getDividerColorCurrent() {
        return getDividerColor(NightHelper.isNightModeOn());
    }

    public static int getDividerColor(boolean nightMode) {
        // Returns the same fixed packed ARGB value in both modes, ignoring the palette and the
        // flag.
        return 1433892727;
    }

    public static MonetPalette getPalette() {
        return palette;
    }

    public static int getSecondaryTextColorCurrent() {
        return getSecondaryTextColor(NightHelper.isNightModeOn());
    }

    /**
     * Overrides are checked separately for each mode. Without an override, both modes fall back to
     * the mid tone, which is the same neutral tone day or night.
     */
    public static int getSecondaryTextColor(boolean nightMode) {
        if (nightMode) {
            if (SettingsSingleton.getInstance().monet_override_dark_secondary_text_color != 0) {
                return SettingsSingleton.getInstance().monet_override_dark_secondary_text_color;
            }

            return getMidTone(nightMode);
        }

        if (SettingsSingleton.getInstance().monet_override_light_secondary_text_color != 0) {
            return SettingsSingleton.getInstance().monet_override_light_secondary_text_color;
        }

        return getMidTone(nightMode);
    }

    public static int getAccentColorCurrent() {
        return getAccentColor(NightHelper.isNightModeOn());
    }

    public static int getAccentColor(boolean nightMode) {
        if (nightMode) {
            return palette.primary(700);
        }

        return palette.primary(200);
    }

    /**
     * Returns the system accent color only when monet_system is on, and 0 otherwise.
     * getPaletteHash includes this value, so a change of system accent changes the hash.
     */
    public static int getSystemAccentColor() {
        // Use system monet for accent color
        if (SettingsSingleton.getInstance().monet_system) {
            // Reads the framework's dynamic accent resource through the application context, so
            // the value reflects the system theme at call time.
            int color = RedditApplication.getContext().getColor(
                    android.R.color.system_accent1_700
            );
            Logger.logDebug("Using monet system: " + color);
            return color;
        }

        return 0;
    }

    public static int getToolbarColorCurrent() {
        return getToolbarColor(NightHelper.isNightModeOn());
    }

    /**
     * Uses the same precedence as getCardColor: in night mode custom palette, forced AMOLED, dark
     * boost, then neutral blend; in day mode custom palette, then light boost.
     */
    public static int getToolbarColor(boolean nightMode) {
        if (nightMode) {
            if (SettingsSingleton.getInstance().monet_custom_palette) {
                return palette.neutral(900);
            }

            if (SettingsSingleton.getInstance().monetForceAmoled) {
                return Color.BLACK;
            }

            if (SettingsSingleton.getInstance().monet_boost_dark_color) {
                return blendColors(palette.primary(1000), palette.primary(900), 0.75f);
            }

            return blendColors(palette.neutral(1000), palette.neutral(900), 0.75f);
        }

        if (SettingsSingleton.getInstance().monet_custom_palette) {
            return palette.neutral(100);
        }

        if (SettingsSingleton.getInstance().monet_boost_light_color) {
            return palette.primary(100);
        }

        return blendColors(palette.neutral(50), palette.neutral(100), 0.15f);
    }

    /**
     * True only when the AMOLED setting is on and night mode is currently active; the setting
     * alone does nothing in day mode.
     */
    public static boolean isAmoledForced() {
        return SettingsSingleton.getInstance().monetForceAmoled && NightHelper.isNightModeOn();
    }

    /**
     * Call this after changing any Monet setting. Colors read afterwards come from the new
     * palette; this method does not update colors already applied to views.
     */
    public static void reloadPalette() {
        Logger.logDebug("Reloading monet");
        palette = buildPalette();
    }

    /**
     * Builds the palette under which all colors will make up
     */
    private static MonetPalette buildPalette() {
        // With monet_system on, the palette comes from the system scheme. If building that scheme
        // throws, the exception is logged and a scheme from a fixed seed at full intensity is used
        // instead, so a palette always exists.
        if (SettingsSingleton.getInstance().monet_system) {
            try {
                return new BaselineColorScheme(RedditApplication.getContext());
            } catch (Exception e) {
                Logger.logException(e);
                return DynamicColorScheme.create(
                        -14405314,
                        1f);
            }
        }

        // Otherwise the user's chosen seed color and intensity drive the generated scheme.
        return DynamicColorScheme.create(
                SettingsSingleton.getInstance().monet_manual_theme_color,
                SettingsSingleton.getInstance().monet_color_intensity);
    }

    /**
     * Over-scroll is switched off only below Android 12 (API 31); from Android 12 on, the list
     * keeps its current mode.
     */
    public static void disableOverScroll(RecyclerView recycler) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            recycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    /**
     * Walks only the items directly in this menu and skips items without an icon.
     */
    public static void tintMenuIcons(Menu menu, int color) {
        for (int index = 0; index < menu.size(); index++) {
            MenuItem item = menu.getItem(index);

            // for applying a tint to the icon
            if (item.getIcon() != null) {
                // mutate() gives this item its own drawable state, so the color filter does not
                // spread to other users of the same icon resource.
                Drawable drawable = item.getIcon().mutate();
                drawable.setColorFilter(ColorFilterCache.getColorFilter(color));
                item.setIcon(drawable);
            }
        }
    }

    private static int blendColors(int color1, int color2, float ratio) {
        return ColorUtils.blend(color1, color2, ratio);
    }

    public static int getSurfaceColorCurrent() {
        return getSurfaceColor(NightHelper.isNightModeOn());
    }

    public static int getSurfaceColor(boolean nightMode) {
        if (nightMode) {
            return palette.secondary(700);
        }

        return palette.secondary(600);
    }

    public static int getHighlightColorCurrent() {
        return getHighlightColor(NightHelper.isNightModeOn());
    }

    public static int getHighlightColor(boolean nightMode) {
        if (nightMode) {
            return blendColors(palette.neutralVariant(800), palette.neutralVariant(900), 0.3f);
        }

        return blendColors(palette.neutral(100), palette.neutral(200), 0.5f);
    }

    public static int getPanelColorCurrent() {
        return getPanelColor(NightHelper.isNightModeOn());
    }

    /**
     * Night order matches the other surfaces: custom palette, forced AMOLED, dark boost, then
     * neutral blend. An unboosted day panel without a custom palette uses neutral tone 10.
     */
    public static int getPanelColor(boolean nightMode) {
        if (nightMode) {
            if (SettingsSingleton.getInstance().monet_custom_palette) {
                return palette.neutral(800);
            }

            if (SettingsSingleton.getInstance().monetForceAmoled) {
                return Color.BLACK;
            }

            if (SettingsSingleton.getInstance().monet_boost_dark_color) {
                return blendColors(palette.primary(900), palette.primary(800), 0.1f);
            }

            return blendColors(palette.neutral(900), palette.neutral(800), 0.1f);
        }

        if (SettingsSingleton.getInstance().monet_custom_palette) {
            return palette.neutral(50);
        }

        if (SettingsSingleton.getInstance().monet_boost_light_color) {
            return blendColors(palette.primary(10), palette.primary(50), 0.75f);
        }
        return palette.neutral(10);
    }

    public static int getOverlayColorCurrent() {
        return getOverlayColor(NightHelper.isNightModeOn());
    }

    public static int getOverlayColor(boolean nightMode) {
        if (nightMode) {
            if (SettingsSingleton.getInstance().monet_custom_palette) {
                return palette.neutral(900);
            }

            // Unlike cards, toolbars and panels, forced AMOLED does not give pure black here; it
            // returns the same tone as the custom palette branch.
            if (SettingsSingleton.getInstance().monetForceAmoled) {
                return palette.neutral(900);
            }

            if (SettingsSingleton.getInstance().monet_boost_dark_color) {
                return blendColors(palette.primary(800), palette.primary(900), 0.25f);
            }

            return blendColors(palette.neutral(800), palette.neutral(900), 0.25f);
        }

        if (SettingsSingleton.getInstance().monet_custom_palette) {
            return palette.neutral(100);
        }

        if (SettingsSingleton.getInstance().monet_boost_light_color) {
            return palette.primary(100);
        }

        return palette.neutral(50);
    }

    public static int getShadowColorCurrent() {
        return getShadowColor(NightHelper.isNightModeOn());
    }

    /**
     * The night-mode flag is not read; both modes share one secondary tone.
     */
    public static int getShadowColor(boolean nightMode) {
        return palette.secondary(800);
    }

    public static int getRippleColor(boolean nightMode) {
        if (nightMode) {
            return blendColors(
                    palette.neutral(700),
                    palette.neutral(800),
                    0.8f
            );
        }

        return blendColors(
                palette.neutral(50),
                palette.neutral(100),
                0.9f);
    }

    public static int getIconColorCurrent() {
        return getIconColor(NightHelper.isNightModeOn());
    }

    /**
     * In night mode the dark boost swaps tone 800 for 700. In day mode both branches return tone
     * 200.
     */
    public static int getIconColor(boolean nightMode) {
        if (nightMode) {
            if (SettingsSingleton.getInstance().monet_boost_dark_color) {
                return palette.primary(700);
            }

            return palette.primary(800);
        }

        if (SettingsSingleton.getInstance().monet_boost_light_color) {
            return palette.primary(200);
        }

        return palette.primary(200);
    }

    public static int getErrorColorCurrent() {
        return getErrorColor(NightHelper.isNightModeOn());
    }

    public static int getErrorColor(boolean nightMode) {
        if (nightMode) {
            return palette.error(500);
        }

        return palette.error(600);
    }

    public static int getLinkColorCurrent() {
        return getLinkColor(NightHelper.isNightModeOn());
    }

    /**
     * In night mode a custom palette takes precedence over the dark link override. Day mode has no
     * custom palette check, so a nonzero light override always applies.
     */
    public static int getLinkColor(boolean nightMode) {
        if (nightMode) {
            if (SettingsSingleton.getInstance().monet_custom_palette) {
                return palette.secondary(400);
            }

            if (SettingsSingleton.getInstance().monet_override_dark_link_color != 0) {
                return SettingsSingleton.getInstance().monet_override_dark_link_color;
            }

            return palette.secondary(400);
        }

        if (SettingsSingleton.getInstance().monet_override_light_link_color != 0) {
            return SettingsSingleton.getInstance().monet_override_light_link_color;
        }

        return palette.secondary(400);
    }

    /**
     * Hashes a space-separated string of every Monet setting plus the system accent, so changing
     * any one of them yields a different string. For example, turning on monetForceAmoled turns
     * "... false ..." into "... true ..." at that position. As with any hash, two different
     * strings can still collide.
     */
    public static int getPaletteHash() {
        return (SettingsSingleton.getInstance().monet_manual_theme_color
                + " " + SettingsSingleton.getInstance().monet_color_intensity
                + " " + SettingsSingleton.getInstance().monet_boost_light_color
                + " " + SettingsSingleton.getInstance().monet_boost_dark_color
                + " " + SettingsSingleton.getInstance().monetForceAmoled
                + " " + SettingsSingleton.getInstance().monet_system
                + " " + SettingsSingleton.getInstance().monet_override_dark_link_color
                + " " + SettingsSingleton.getInstance().monet_override_dark_primary_text_color
                + " " + SettingsSingleton.getInstance().monet_override_dark_secondary_text_color
                + " " + SettingsSingleton.getInstance().monet_override_light_link_color
                + " " + SettingsSingleton.getInstance().monet_override_light_primary_text_color
                + " " + SettingsSingleton.getInstance().monet_override_light_secondary_text_color
                + " " + getSystemAccentColor()
                + " " + SettingsSingleton.getInstance().monet_custom_palette
        ).hashCode();
    }

    public static int getMidToneCurrent() {
        return getMidTone(NightHelper.isNightModeOn());
    }

    /**
     * Both modes return neutral tone 400.
     */
    public static int getMidTone(boolean nightMode) {
        if (nightMode) {
            return palette.neutral(400);
        }

        return palette.neutral(400);
    }

    public static int getCheckedColorCurrent() {
        return getCheckedColor(NightHelper.isNightModeOn());
    }

    /**
     * Night mode uses the primary palette and day mode the secondary palette, both at tone 50.
     */
    public static int getCheckedColor(boolean nightMode) {
        if (nightMode) {
            return palette.primary(50);
        }

        return palette.secondary(50);
    }

    public static int getHintColorCurrent() {
        return getHintColor(NightHelper.isNightModeOn());
    }

    public static int getHintColor(boolean nightMode) {
        if (nightMode) {
            return palette.neutral(200);
        }

        return palette.neutral(700);
    }

    public static int getPrimaryToneCurrent() {
        return getPrimaryToneFor(NightHelper.isNightModeOn());
    }

    /**
     * Same result as NightHelper.isNightModeOn; the AMOLED setting is not considered.
     */
    public static boolean isDarkTheme() {
        return NightHelper.isNightModeOn();
    }

    /**
     * The Monet palette colours every screen; there is no other colour source.
     */
    public static boolean isMonetEnabled() {
        return true;
    }

    /**
     * On forced AMOLED black, fills would vanish into the background, so chips and cards are
     * outlined instead.
     */
    public static boolean useBorders() {
        return isAmoledForced();
    }

    public static boolean isOutlined() {
        return useBorders();
    }

    /**
     * Overlay backgrounds are used exactly when borders are not, so the two never apply together.
     */
    public static boolean useOverlayBackground() {
        return !useBorders();
    }

    /**
     * Alias of getCardColorCurrent.
     */
    public static int getCardBackgroundColor() {
        return getCardColorCurrent();
    }

    /**
     * Alias of getIconColorCurrent.
     */
    public static int getIconTintColor() {
        return getIconColorCurrent();
    }

    /**
     * Alias of tintMenuIcons.
     */
    public static void tintMenu(Menu menu, int color) {
        tintMenuIcons(menu, color);
    }
}
