/*
 * Receives the finished cursor of the loader that SyncCallback starts after the last post page,
 * and turns its rows into subreddit and _id pairs. It then starts the comment sync chain at index
 * 0 on the same SyncService run.
 */
package com.jalvavik.reddit_sync.service;

import android.content.Loader;
import android.database.Cursor;
import android.util.Pair;

class CursorLoadListener implements Loader.OnLoadCompleteListener<Cursor> {

    final SyncCallback callback;

    CursorLoadListener(SyncCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadComplete(Loader<Cursor> loader, Cursor cursor) {
        if (cursor != null) {
            // Grab the data
            Pair<String, String>[] subreddits = new Pair[cursor.getCount()];
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                String id = cursor.getString(cursor.getColumnIndex("_id"));
                // first holds the subreddit and second the row id; syncComments reads them in that
                // order when building each CommentsRequest.
                subreddits[i] = Pair.create(cursor.getString(cursor.getColumnIndex("subreddit")), id);
            }
            callback.service.syncComments(callback.context, subreddits, 0);
        }
    }
}
