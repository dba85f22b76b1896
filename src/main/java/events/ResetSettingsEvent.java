package events;

/**
 * Event: Settings are to be reset.
 */
public class ResetSettingsEvent {
}
