package listeners;

import models.Post;

/**
 * What a comment row asks of the thread that shows it: taps, the row's action bar and menus, and
 * the state the row is drawn with (expanded, searched, the post's author).
 */
public interface CommentActionListener {
    void onCommentClicked(Post comment);

    void onCommentLongClicked(Post comment);

    /** The post's author, marked on the comments they wrote. */
    String getOriginalPoster();

    /** True while the thread is filtered by a search; rows are drawn flat, with the query marked. */
    boolean isSearchMode();

    String getSearchQuery();

    /** True when the comment's action bar is open. */
    boolean isExpanded(Post comment);

    /** Shows or hides the open action bar. */
    void setActionsShown(boolean shown);

    boolean isOwnComment(Post comment);

    /** The text of the footer row under the thread (such as "load more comments"). */
    String getFooterText();

    void reply(Post comment);

    void edit(Post comment);

    void delete(Post comment);

    void report(Post comment);

    void distinguish(Post comment);

    void toggleSave(Post comment);

    void toggleInboxReplies(Post comment);

    void shareComment(Post comment);

    void openExternal(Post comment);

    void selectText(Post comment);

    void copyText(Post comment);

    void copyUrl(Post comment);

    void showParent(Post comment);

    void showParentPreview(Post comment);
}
