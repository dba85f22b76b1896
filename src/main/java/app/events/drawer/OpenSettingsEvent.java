package app.events.drawer;

/**
 * Event: Settings was tapped in the drawer.
 */
public class OpenSettingsEvent {
}
