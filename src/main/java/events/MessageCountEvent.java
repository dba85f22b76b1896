package events;

/**
 * Event: The unread message count changed.
 */
public class MessageCountEvent {
}
