package app.ui.view;

import android.database.Cursor;
import android.os.Parcelable;

import com.android.volley.VolleyError;

import models.Post;

/**
 * A thread's comment list as CommentsPresenterImpl drives it. Most calls choose the item animator
 * for the change that follows, so the list animates it the right way.
 */
public interface FeedView {
    /** Binds the comments cursor; null clears the list. */
    void bindCursor(Cursor cursor);

    /** Re-binds every item in place. */
    void showOffline();

    void clearItems();

    /** The thread's title. */
    void showMessage(String message);

    /** The sort's name and, for the suggested sort, the subreddit's suggestion. */
    void showTitleAndBody(String title, String body);

    void setRefreshing(boolean refreshing);

    /** A scroll position saved for this thread. */
    void restoreState(Parcelable state);

    void onError(VolleyError error);

    /** Scrolls to an item. */
    void showItemCount(int position);

    /** A comment thread is about to collapse. */
    void setSortOrder(Post post);

    /** Only one comment thread is shown. */
    void showEmpty();

    /** Offers to reload while offline. */
    void finishView();

    /** Animator for the loading of more comments. */
    void hideLoading();

    /** Animator for collapsing. */
    void refreshView();

    /** Animator for expanding. */
    void showNoNetwork();

    /** Animator for the enter animation. */
    void showLoading();

    /** No animator. */
    void showContent();

    /** Animator for inserted comments. */
    void notifyDataChanged();

    /** Animator for showing a comment's actions. */
    void openSettings();
}
