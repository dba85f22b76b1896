package theme;

import android.content.Context;

import com.jalvavik.reddit_sync.singleton.ThemeColors;

import app.ui.MonetColors;
import df.StatusBarHelper;

/**
 * The colours of the current theme, read at once: the bars, the accent and the background.
 */
public class ThemeHelper {
    public final int toolbarColor;
    public final int statusBarColor;
    public final int accentColor;
    public final int backgroundColor;

    public ThemeHelper(int toolbarColor, int accentColor, int backgroundColor) {
        this.toolbarColor = toolbarColor;
        this.statusBarColor = StatusBarHelper.getStatusBarColor(toolbarColor);
        this.accentColor = accentColor;
        this.backgroundColor = backgroundColor;
    }

    /** The colours in force now. */
    public static ThemeHelper getTheme(Context context) {
        return new ThemeHelper(MonetColors.getToolbarColorCurrent(), ThemeColors.getAccentColor(context),
                ThemeColors.getBackgroundColor(context));
    }
}
