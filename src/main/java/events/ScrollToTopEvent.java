package events;

/**
 * Event: Scroll the shown list to the top.
 */
public class ScrollToTopEvent {
    public boolean smooth;

    public ScrollToTopEvent() {
    }

    public ScrollToTopEvent(boolean smooth) {
        this.smooth = smooth;
    }
}
