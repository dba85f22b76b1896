package app.events;

/**
 * Event: The stored themes changed.
 */
public class ThemesChangedEvent {
}
