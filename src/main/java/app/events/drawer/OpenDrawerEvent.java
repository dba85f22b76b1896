package app.events.drawer;

/**
 * Event: Asks the drawer to open.
 */
public class OpenDrawerEvent {
}
