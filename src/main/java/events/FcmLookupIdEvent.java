package events;

/**
 * Event: The messaging lookup id is known.
 */
public class FcmLookupIdEvent {
    public String lookupId;

    public FcmLookupIdEvent(String lookupId) {
        this.lookupId = lookupId;
    }
}
