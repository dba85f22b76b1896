package k2;

import p4.Theme;

/**
 * Event: A theme is to be removed.
 */
public class ThemeRemoveEvent {
    public Theme theme;

    public ThemeRemoveEvent(Theme theme) {
        this.theme = theme;
    }
}
