package app.ui.view;

import com.android.volley.VolleyError;

/**
 * The inbox list as MessagingPresenterImpl drives it: the presenter loads the messages and tells
 * the view what to show.
 */
public interface SubredditView {
    /** Shows a message given as a string resource (for example that there are no messages). */
    void onProgress(int message);

    /** The first page arrived: the list may animate its items in. */
    void showContent();

    /** The messages changed: the list is bound again. */
    void refreshView();

    void hideLoading();

    void setRefreshing(boolean refreshing);

    void onError(VolleyError error);
}
