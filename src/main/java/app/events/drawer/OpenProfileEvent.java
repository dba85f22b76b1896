package app.events.drawer;

/**
 * Event: Profile was tapped in the drawer.
 */
public class OpenProfileEvent {
}
