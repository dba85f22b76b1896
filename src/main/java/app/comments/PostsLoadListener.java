package app.comments;

import com.android.volley.Response;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.fonts.SubredditUtils;
import app.helpers.VisitedHistory;
import app.manager.TopSubredditHelper;
import app.net.requests.RequestHelper;
import app.request.TrophiesRequest;
import models.AboutResponse;

/**
 * Continues a load after subreddit info arrives. isRefresh is forwarded as fromFab to
 * loadLivePosts.
 */
class PostsLoadListener implements Response.Listener<AboutResponse> {
    final PostsPresenterImpl presenter;
    final boolean isRefresh;

    PostsLoadListener(PostsPresenterImpl presenter, boolean isRefresh) {
        this.presenter = presenter;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onResponse(AboutResponse response) {
        // Update the presenter
        presenter.subredditData = response;

        // Update the view
        presenter.view.setQuery(presenter.subreddit);
        presenter.view.setAdapterData(response);

        // A 403 or a "Listing" kind stops here without requesting posts.
        if (response.code == 403) {
            // Access to the subreddit is forbidden
            presenter.showForbidden();
        } else if ("Listing".equalsIgnoreCase(response.kind)) {
            presenter.showNoPosts();
        } else {
            // A visit counts towards the launcher shortcuts of the most visited subreddits, and
            // lists the subreddit among the recently visited (a missing one leaves them)
            TopSubredditHelper.countSubredditVisit(presenter.context, presenter.subreddit);
            VisitedHistory.addVisited(presenter.subreddit);

            // Show the empty list
            presenter.view.showEmpty();

            if (response.data != null && response.data.restricted) {
                // Updating empty view
                presenter.view.loadMore();
            } else {
                // Updating empty view
                presenter.view.showOffline();
            }

            // Restricted subreddits stop when the hide-restricted setting is on.
            if (response.data != null && response.data.restricted && SettingsSingleton.getInstance().hideRestricted()) {
                presenter.showSubredditRedirect();
            } else {
                if (!SubredditUtils.isUser(presenter.subreddit)) {
                    // Load regular posts from the server
                    presenter.loadLivePosts(isRefresh);
                } else {
                    // Success and failure of this request both go on to load posts.
                    RequestHelper.submitRequest(presenter.context, new TrophiesRequest(presenter.context, presenter.presenterTag, SubredditUtils.getUsername(presenter.subreddit), new FiltersListener(this), new RetryErrorListener(this)));
                }
            }
        }
    }
}
