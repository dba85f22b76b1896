package events;

/**
 * Event: The viewer window's background alpha changed.
 */
public class WindowAlphaEvent {
    public int alpha;

    public WindowAlphaEvent(int alpha) {
        this.alpha = alpha;
    }
}
