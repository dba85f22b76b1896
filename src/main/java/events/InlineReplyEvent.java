package events;

/**
 * Event: Inline reply was tapped.
 */
public class InlineReplyEvent {
}
