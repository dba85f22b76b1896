package df;

import java.util.Objects;

import app.messages.Message;

/**
 * Whether a row that is bound again now shows a different item than before.
 */
public final class DiffUtils {
    private DiffUtils() {
    }

    /** True on the first bind (no previous message) and when the message's fullname differs. */
    public static boolean isChanged(Message message, Message previous) {
        return previous == null || message == null || !Objects.equals(message.name, previous.name);
    }
}
