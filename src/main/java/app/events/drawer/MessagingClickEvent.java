package app.events.drawer;

/**
 * Event: Messages was tapped in the drawer.
 */
public class MessagingClickEvent {
}
