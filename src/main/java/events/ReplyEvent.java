package events;

/**
 * Event: Reply was chosen.
 */
public class ReplyEvent {
}
