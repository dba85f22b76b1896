package app.events;

/**
 * Event: Settings were reset to their defaults.
 */
public class SettingsResetEvent {
}
