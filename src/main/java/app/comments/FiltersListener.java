/*
 * Stores a received PostFilter array on the presenter's subreddit data, then requests live posts
 * with the owning PostsLoadListener's refresh flag.
 */
package app.comments;

import com.android.volley.Response;

import models.PostFilter;

class FiltersListener implements Response.Listener<PostFilter[]> {
    final PostsLoadListener listener;

    FiltersListener(PostsLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(PostFilter[] filters) {
        listener.presenter.subredditData.filters = filters;

        listener.presenter.loadLivePosts(listener.isRefresh);
    }
}
