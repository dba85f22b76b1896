package app.events.drawer;

/**
 * Event: The drawer was closed.
 */
public class DrawerClosedEvent {
}
