package app.ui.view;

import android.database.Cursor;

import com.android.volley.VolleyError;

import models.AboutResponse;
import models.Post;

/**
 * The posts list as PostsPresenterImpl drives it: the presenter loads posts and subreddit info
 * and tells the view what to show.
 */
public interface SearchView {
    /** Binds the posts cursor; null clears the list. */
    void bindCursor(Cursor cursor);

    /** The subreddit's info arrived (null after a reset). */
    void setAdapterData(AboutResponse about);

    /** The subreddit is known, for titles and headers. */
    void setQuery(String query);

    void setLoadingMore(boolean loadingMore);

    /** Sets the loading state; select shows the refresh spinner. */
    void setFilters(boolean sortChange, boolean select);

    boolean hasMore();

    void showEmpty();

    void showLoading();

    void showContent();

    void hideLoading();

    void setHeaderVisible(boolean visible);

    void notifyDataChanged();

    /** Shows a message given as a string resource. */
    void onProgress(int message);

    void onError(VolleyError error);

    /** A post was hidden; the view offers to undo it. */
    void onHide(Post post);

    void clearSelection();

    /** The subreddit is restricted. */
    void loadMore();

    /** The subreddit is not restricted. */
    void showOffline();

    void clearCache();

    void restoreScroll();

    void refreshView();
}
