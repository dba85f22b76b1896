package u8;

import bus.EventBus;

/**
 * Short name of the bus provider: a() is the app's one event bus (see bus.EventBus), whose
 * i, j and l post, register and unregister.
 */
public final class a_2 {
    private a_2() {
    }

    public static EventBus a() {
        return EventBus.getInstance();
    }
}
