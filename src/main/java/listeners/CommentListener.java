package listeners;

/**
 * A post list that knows how many comments are new on the post it shows (the comments screen).
 */
public interface CommentListener {
    /**
     * The new-comment text shown beside the count, such as " (+5)", or "" when none are new.
     */
    String getCommentCount();
}
