package events;

/**
 * Event: A navigation mode was picked.
 */
public class NavigationModeEvent {
    public int mode;

    public NavigationModeEvent(int mode) {
        this.mode = mode;
    }
}
