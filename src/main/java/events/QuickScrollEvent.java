package events;

/**
 * Event: Quick scroll was asked for.
 */
public class QuickScrollEvent {
    public boolean smooth;

    public QuickScrollEvent() {
    }

    public QuickScrollEvent(boolean smooth) {
        this.smooth = smooth;
    }
}
