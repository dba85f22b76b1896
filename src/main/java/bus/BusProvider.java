package bus;

/**
 * Hands out the app's one event bus (see EventBus).
 */
public final class BusProvider {
    private BusProvider() {
    }

    public static EventBus getInstance() {
        return EventBus.getInstance();
    }

    public static EventBus getDefault() {
        return EventBus.getInstance();
    }

    public static EventBus get() {
        return EventBus.getInstance();
    }
}
