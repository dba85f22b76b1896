package app.events.drawer;

/**
 * Event: Moderation was tapped in the drawer.
 */
public class ModClickEvent {
}
