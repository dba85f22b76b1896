package events;

/**
 * Event: The viewer's chrome was shown or hidden.
 */
public class ChromeVisibilityEvent {
    public boolean visible;

    public ChromeVisibilityEvent(boolean visible) {
        this.visible = visible;
    }
}
