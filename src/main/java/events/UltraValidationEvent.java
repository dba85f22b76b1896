package events;

/**
 * Event: A purchase was validated.
 */
public class UltraValidationEvent {
}
