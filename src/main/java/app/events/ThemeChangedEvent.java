package app.events;

/**
 * Event: A theme was loaded.
 */
public class ThemeChangedEvent {
}
