package app.ui.view;

import com.android.volley.VolleyError;

/**
 * The inbox list as MessagingPresenterImpl drives it.
 */
public interface SubredditView {
    /** The list's rows changed. */
    void refreshView();

    /** Sets the item animator for rows coming in. */
    void showContent();

    void setRefreshing(boolean refreshing);

    void hideLoading();

    /** Shows a message given as a string resource. */
    void onProgress(int message);

    void onError(VolleyError error);
}
