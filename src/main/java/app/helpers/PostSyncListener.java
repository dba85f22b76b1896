/*
 * Handles each successful page of a post sync: it asks SyncDialogs for the next page, passing the
 * accumulated SyncResult, until the last page arrives. Then it notifies observers of the posts URI
 * and either starts the loader whose rows feed the comment sync or closes the dialog with a toast.
 */
package app.helpers;

import android.content.Context;
import android.content.CursorLoader;

import app.actions.ListsLoaders;
import app.debug.Logger;
import app.ui.ToastUtils;

import com.android.volley.Response;
import com.jalvavik.reddit_sync.provider.RedditProvider;

import model.SyncResult;

class PostSyncListener implements Response.Listener<SyncResult> {
    final Context context;
    final int index;
    final int pages;
    final String subreddit;
    final String sort;
    final String filter;
    final boolean alsoSyncComments;
    final SyncDialogs syncDialogs;

    PostSyncListener(SyncDialogs syncDialogs, Context context, int index, int pages, String subreddit, String sort, String filter, boolean alsoSyncComments) {
        this.syncDialogs = syncDialogs;
        this.context = context;
        this.index = index;
        this.pages = pages;
        this.subreddit = subreddit;
        this.sort = sort;
        this.filter = filter;
        this.alsoSyncComments = alsoSyncComments;
    }

    @Override
    public void onResponse(SyncResult response) {
        // If the activity is gone the chain stops here and the dialog is left alone.
        if (FragmentHelper.isActivityDestroyed(context)) {
            return;
        }

        // index is zero-based: with pages = 3, the responses for pages 0 and 1 request the next
        // page and the response for page 2 finishes.
        if (index + 1 < pages) {
            syncDialogs.syncPostsFrom(context, subreddit, sort, pages, filter, response, index + 1, alsoSyncComments);
        } else {
            context.getContentResolver().notifyChange(RedditProvider.multiplePostsUri, null);
            if (alsoSyncComments) {
                // Loads the posts for this filter as a cursor; CommentsLoadListener turns its rows
                // into the comment requests.
                CursorLoader loader = ListsLoaders.createLoader(context, filter, 6);
                loader.registerListener(0, new CommentsLoadListener(this));
                loader.startLoading();
            } else {
                try {
                    if (syncDialogs.progressDialog != null && syncDialogs.progressDialog.isShowing()) {
                        syncDialogs.progressDialog.dismiss();
                        // The toast shows only if the dialog was still showing, so a sync whose
                        // dialog was cancelled ends silently.
                        ToastUtils.showToastText(context, "Posts synced!");
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                    CrashlyticsLogger.logException(e);
                }
            }
        }
    }
}
