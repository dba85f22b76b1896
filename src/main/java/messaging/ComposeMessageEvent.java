package messaging;

/**
 * Event: Compose a message.
 */
public class ComposeMessageEvent {
}
