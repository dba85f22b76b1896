package app.messages;

import java.io.Serializable;

/**
 * One inbox item (a private message, a comment or post reply, a mention), as MessageListRequest
 * reads it from the inbox listing's children.
 */
public class Message implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The thing kind of the item (ThingKind: 1 a comment, 4 a message). */
    public int kind;
    /** The same kind, as the inbox screens read it. */
    public int type;
    public String id;
    /** The full name ("t4_id"), the inbox listing's paging cursor. */
    public String name;
    /** The relative age, as TimeFormatter gives it. */
    public String created;
    public String author;
    /** The recipient's name. */
    public String dest;
    public String recipient;
    public String subreddit;
    public String subject;
    public String body;
    /** The body as the markdown formatter renders it (html). */
    public String formattedBody;
    public String linkTitle;
    /** The comment's permalink with context, for replies and mentions. */
    public String context;
    public String link;
    /** The id of the top-level message this one belongs to. */
    public String after;
    /** Nesting depth: 0 for a top-level message, 2 more per reply level. */
    public int depth;
    public boolean isNew;
    public boolean unread;
    public boolean read;
    public boolean isModerator;

    @Override
    public String toString() {
        return "Message{" + kind + ", " + id + ", " + subject + "}";
    }
}
