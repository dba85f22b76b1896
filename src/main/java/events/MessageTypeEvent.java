package events;

/**
 * Event: A message type was picked in the messages sheet: the folder the messaging screen then
 * shows, which hears it as the section selected.
 */
public class MessageTypeEvent extends SectionSelectedEvent {
    public MessageTypeEvent(int index) {
        super(index);
    }
}
