/*
 * Declares the calls a comment-thread presenter offers on top of PostActions: per-comment actions
 * such as expand, collapse, vote, gild, reply, delete, report, copy and distinguish, plus
 * selection state, thread metadata getters, and loading, restoring and clearing comments.
 */
package app.comments;

import android.os.Bundle;

import app.comments.navigation.CommentNavigator;
import models.Post;

public interface ThreadPresenter extends PostActions {
    CommentNavigator getSettings();

    void onExpand(Post post);

    void onCollapse(Post post);

    void onVote(Post post);

    void onGild(Post post);

    void onRefreshComplete();

    void setRefreshing(boolean refreshing);

    /**
     * Has the same signature as MessagePresenter.setLoading, so one class implementing both would
     * serve them with a single method.
     */
    void setLoading(boolean loading);

    String getSubreddit();

    void setSubreddit(String subreddit);

    String getAuthor();

    boolean isSorted();

    boolean canEdit(Post item);

    boolean canDelete(Post item);

    void onReplyTo(Post item);

    void onDelete(Post item);

    void onReport(Post item);

    void onCopy(Post item);

    Post getSelectedItem();

    /**
     * Works with isSelected, getSelectedItem and getCurrentItem, the calls that read selection
     * back.
     */
    void setItemState(Post item, boolean selected);

    Post getCurrentItem();

    boolean isSelected(Post item);

    String getPermalink();

    void setTitle(String title);

    String getUrl();

    String getDomain();

    boolean isPinned();

    boolean isSaved();

    boolean isLocked();

    boolean isHidden();

    /**
     * InboxPresenter declares the same getName and isLoading, and both interfaces reach the base
     * calls through PostActions.
     */
    String getName();

    void clearComments();

    /**
     * Takes a Bundle, as the inbox setPage and search and the message changeMode calls do.
     */
    void loadComments(Bundle bundle, String url);

    void restoreComments(Bundle bundle);

    boolean hasMore();

    boolean isLoading();

    String getTitle();

    String getSort();

    boolean isEmpty();

    boolean isCollapsed(Post post);

    void onDistinguish(Post post);

    void onHideComment(Post post);

    void onSaveComment(Post post);

    /** A comment was expanded (its children shown again). */
    void onCommentAdded(Post comment);

    /** A comment was collapsed (its children hidden). */
    void onCommentRemoved(Post comment);

    /** The search query the thread was opened with, if any. */
    String getId();
}
