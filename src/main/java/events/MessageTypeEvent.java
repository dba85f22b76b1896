package events;

/**
 * Event: A message type was picked: the messaging section to show.
 */
public class MessageTypeEvent extends SectionSelectedEvent {
    public int index;

    public MessageTypeEvent(int index) {
        super(index);
        this.index = index;
    }
}
