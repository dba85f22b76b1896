package ff;

import app.messages.Message;

/**
 * What an inbox row asks of the screen that lists it: a tap opens the message, and the row's more
 * menu offers the rest.
 */
public interface MessageActions {
    void onOpen(Message message);

    void onReply(Message message);

    /** Shows the message in its context (the thread it was sent from). */
    void onView(Message message);

    /** Toggles the message's read state. */
    void onMark(Message message);

    void onProfile(Message message);

    void onBlock(Message message);

    void onDelete(Message message);
}
