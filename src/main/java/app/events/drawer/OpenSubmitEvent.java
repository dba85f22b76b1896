package app.events.drawer;

/**
 * Event: Submit was tapped in the drawer.
 */
public class OpenSubmitEvent {
}
