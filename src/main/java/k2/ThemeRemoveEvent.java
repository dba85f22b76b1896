package k2;

import themes.Theme;

/**
 * Event: A theme is to be removed.
 */
public class ThemeRemoveEvent {
    public Theme theme;

    public ThemeRemoveEvent(Theme theme) {
        this.theme = theme;
    }
}
