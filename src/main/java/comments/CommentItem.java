package comments;

import models.Post;

/**
 * The header row of a comment thread, as its actions row sees it: the post, its comment count and
 * sort, the states that stop replies, and hiding the post.
 */
public interface CommentItem {
    Post getPost();

    int getCommentCount();

    /** The shown name of the thread's sort ("Best", "Top"...). */
    String getSortName();

    /** Replies are off for this account (signed out, or the post is not open to it). */
    boolean isReadOnly();

    boolean isArchived();

    boolean isLocked();

    boolean isContestMode();

    void hidePost(Post post);

    void unhidePost(Post post);
}
