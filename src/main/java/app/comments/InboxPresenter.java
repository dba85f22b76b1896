package app.comments;

import android.os.Bundle;

import models.AboutResponse;

/**
 * Search and filter presenter built on PostActions; search, setPage and loadFilter each take a
 * bundle first.
 */
public interface InboxPresenter extends PostActions {
    void clearResults();

    /** False once the presenter's view has gone. */
    boolean isActive();

    /** Whether the swipe view shows its title and buttons over the media (a media tap flips it). */
    boolean isOverlayShown();

    boolean setEnabled(boolean z);

    void showEmpty();

    void setPage(Bundle bundle, int i);

    int getPageCount();

    String getQuery();

    boolean isLoading();

    boolean hasNextPage();

    String getName();

    AboutResponse getSortOrder();

    String getFilter();

    void loadFilter(Bundle bundle, String str, String str2);

    void search(Bundle bundle, String subreddit, String query, String sort);
}
