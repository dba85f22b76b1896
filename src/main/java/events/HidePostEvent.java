package events;

/**
 * Event: A post was hidden.
 */
public class HidePostEvent {
}
