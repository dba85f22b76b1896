package events;

/**
 * Event: The drawer was shown (true) or hidden.
 */
public class DrawerVisibilityEvent {
    public boolean a;

    public DrawerVisibilityEvent(boolean a) {
        this.a = a;
    }
}
