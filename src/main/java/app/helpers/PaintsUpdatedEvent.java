package app.helpers;

/**
 * Event: User paints or tags were updated.
 */
public class PaintsUpdatedEvent {
}
