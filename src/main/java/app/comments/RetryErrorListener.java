/*
 * Retries after any request error by loading live posts with the owning PostsLoadListener's
 * refresh flag; the error itself is ignored.
 */
package app.comments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RetryErrorListener implements Response.ErrorListener {
    final PostsLoadListener listener;

    RetryErrorListener(PostsLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.presenter.loadLivePosts(listener.isRefresh);
    }
}
