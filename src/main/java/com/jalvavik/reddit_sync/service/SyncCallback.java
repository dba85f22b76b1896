/*
 * Response listener for one page of a post sync. It holds what a run needs to request the next
 * page through SyncService.syncPosts. After the last page it refreshes the posts list, then either
 * starts the comment sync through a CursorLoader and CursorLoadListener or shows the synced
 * notification.
 */
package com.jalvavik.reddit_sync.service;

import android.content.Context;
import android.content.CursorLoader;

import app.actions.ListsLoaders;

import com.android.volley.Response;
import com.jalvavik.reddit_sync.provider.RedditProvider;

import app.helpers.FragmentHelper;

import model.SyncResult;

class SyncCallback implements Response.Listener<SyncResult> {

    final SyncService service;
    final String subreddit, sortName, sortValue;
    final int page, pages;
    final Context context;
    final boolean comments;

    SyncCallback(SyncService service, Context context, int page, int pages, String sortValue, String sortName, String subreddit, boolean comments) {
        this.service = service;
        this.context = context;
        this.page = page;
        this.pages = pages;
        this.sortValue = sortValue;
        this.sortName = sortName;
        this.subreddit = subreddit;
        this.comments = comments;
    }

    @Override
    public void onResponse(SyncResult result) {
        if (FragmentHelper.isActivityDestroyed(context)) {
            return;
        }

        // page is zero-based, so with pages set to 5 the requests cover pages 0 to 4. With pages
        // at 1 or less, only the first page, already requested, is made. The SyncResult returned
        // for this page is handed into the next request.
        if (page + 1 < pages) {
            service.syncPosts(context, sortValue, sortName, pages, subreddit, result, page + 1, comments);
        } else {

            // Update list
            context.getContentResolver().notifyChange(RedditProvider.multiplePostsUri, null);

            if (comments) {
                // Build the loader with the given content provider details
                CursorLoader loader = ListsLoaders.createLoader(context, subreddit, 6);

                // Register the callback
                loader.registerListener(0, new CursorLoadListener(this));

                // Start loading data
                loader.startLoading();
            } else {
                // Reached only when comments are off; the comment path shows its own synced
                // notification when its last request finishes.
                service.showSyncedNotification();
            }
        }
    }
}
