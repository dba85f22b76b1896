package app.events.drawer;

/**
 * Event: Asks the drawer to close.
 */
public class CloseDrawerEvent {
}
