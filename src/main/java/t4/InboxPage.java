package t4;

/** The inbox page as its chip bar sees it: which inbox is shown, and composing a new message. */
public interface InboxPage {
    /** The inbox type shown (all, unread, messages, mentions...). */
    int getInboxType();

    /** Opens the editor for a new message. */
    void composeNew();
}
