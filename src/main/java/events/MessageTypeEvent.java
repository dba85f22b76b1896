package events;

/**
 * Event: A message type was picked.
 */
public class MessageTypeEvent {
    public int index;

    public MessageTypeEvent(int index) {
        this.index = index;
    }
}
