package events;

/**
 * Event: Settings changed.
 */
public class SettingsChangedEvent {
}
