package bus;

/**
 * The name some callers use for the app's one event bus (see EventBus).
 */
public final class EventDispatcher {
    private EventDispatcher() {
    }

    public static EventBus getInstance() {
        return EventBus.getInstance();
    }
}
