package k5;

/** The inbox screen as its header sees it: the section shown, and starting a new message. */
public interface Listing {
    /** The inbox section shown (FeedTypes' section numbers). */
    int getSection();

    /** Opens the editor for a new message. */
    void onNewMessage();
}
