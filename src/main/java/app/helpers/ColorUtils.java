package app.helpers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import com.jalvavik.reddit_sync.singleton.ThemeColors;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.ui.MonetColors;

public final class ColorUtils {
    /**
     * Scales each RGB channel by fraction and truncates. Alpha is dropped, so the result is
     * opaque. Example: (200, 100, 50) at 0.6 gives (120, 60, 30).
     */
    public static int darken(int color, float fraction) {
        return Color.rgb(Math.max(0, (int) (Color.red(color) * fraction)), Math.max(0, (int) (Color.green(color) * fraction)), Math.max(0, (int) (Color.blue(color) * fraction)));
    }

    public static int getBackgroundColor() {
        int color = MonetColors.getCardColorCurrent();
        // On API 26 and below a white card colour is swapped for black; newer versions keep it.
        return color == Color.WHITE && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O ? Color.BLACK : color;
    }

    public static int getBackgroundColorForMode(boolean preferDarkMode) {
        int color = MonetColors.getCardColor(preferDarkMode);
        return color == Color.WHITE && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O ? Color.BLACK : color;
    }

    public static Drawable createPrimaryColorDrawable(Context context) {
        // The fill is the theme primary colour scaled to 60% per channel.
        int color = darken(SettingsSingleton.getInstance().getTheme().primaryColor, 0.6f);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        shapeDrawable.getPaint().setColor(color);
        ClipDrawable clipDrawable = new ClipDrawable(shapeDrawable, 3, 1);
        return new LayerDrawable(new Drawable[]{clipDrawable});
    }

    public static int getBackgroundColor(Context context) {
        return getBackgroundColor();
    }

    public static int getPrimaryColor(Context context) {
        return ThemeColors.getPrimaryColor();
    }

    public static int getAccentColor() {
        return ThemeColors.getAccentColor();
    }

    /**
     * Primary text; with lightBackground the dark text used on light surfaces.
     */
    public static int getTextColor(Context context, boolean lightBackground) {
        return ThemeColors.getTextColor(context, lightBackground);
    }

    public static int getTextColor(Context context, boolean lightBackground, boolean darkMode) {
        return ThemeColors.getTextColor(context, lightBackground, darkMode);
    }

    public static int getDrawerPrimaryTextColor(Context context, boolean lightBackground) {
        return ThemeColors.getTextColor(context, lightBackground);
    }

    /**
     * The tint for themed icons.
     */
    public static int getThemeColor(Context context, boolean lightBackground) {
        return ThemeColors.getIconColor(context, lightBackground);
    }

    /**
     * A chosen colour, or the accent colour when none is set (0).
     */
    public static int getThemeColor(int color) {
        return color != 0 ? color : getDefaultColor();
    }

    public static int getDefaultColor() {
        return ThemeColors.getAccentColor();
    }

    /**
     * Black or white, whichever reads on the colour getThemeColor gives.
     */
    public static int getInverseColor(int color) {
        return app.debug.ColorUtils.isDark(getThemeColor(color)) ? Color.WHITE : Color.BLACK;
    }

    public static int getInverseDefaultColor() {
        return getInverseColor(0);
    }

    /**
     * Whether content on this background should be treated as on a dark theme: the background is
     * dark, or it is so close to the middle that the theme's own mode decides.
     */
    public static boolean isDarkTheme(int backgroundColor, boolean themeIsDark) {
        double luminance = Color.luminance(backgroundColor);
        if (luminance > 0.4 && luminance < 0.6) {
            return themeIsDark;
        }
        return luminance <= 0.4;
    }

    public static int getToolbarColor(Object theme) {
        return ThemeColors.getToolbarColor();
    }

    public static int getNavigationBarColor(Context context, boolean darkMode) {
        return MonetColors.getToolbarColor(darkMode);
    }

    /**
     * Tints every menu icon with the colour.
     */
    public static void tintMenu(Menu menu, int color) {
        MonetColors.tintMenuIcons(menu, color);
    }

    public static void applyColor(Menu menu, int color) {
        tintMenu(menu, color);
    }

    /**
     * Tints the menu icons white on a dark toolbar and black on a light one; a toolbar without a
     * plain colour background takes the toolbar colour of the theme.
     */
    public static void tintMenu(Menu menu, Toolbar toolbar) {
        int background = toolbar != null && toolbar.getBackground() instanceof android.graphics.drawable.ColorDrawable
                ? ((android.graphics.drawable.ColorDrawable) toolbar.getBackground()).getColor()
                : ThemeColors.getToolbarColor();
        tintMenu(menu, app.debug.ColorUtils.isDark(background) ? Color.WHITE : Color.BLACK);
    }
}
