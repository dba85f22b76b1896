/*
 * Runs when the cursor of posts to sync finishes loading after the last page of posts: it turns
 * each row into a (subreddit, id) pair, replaces the page progress dialog with a comment progress
 * dialog sized to the row count, and starts the chained comment sync at index 0. It reads and
 * replaces the progressDialog field of the SyncDialogs held by its PostSyncListener.
 */
package app.helpers;

import android.app.ProgressDialog;
import android.content.Loader;
import android.database.Cursor;
import android.util.Pair;

import app.debug.Logger;
import app.ui.ProgressDialogs;

class CommentsLoadListener implements Loader.OnLoadCompleteListener<Cursor> {
    final PostSyncListener postSyncListener;

    CommentsLoadListener(PostSyncListener postSyncListener) {
        this.postSyncListener = postSyncListener;
    }

    @Override
    public void onLoadComplete(Loader<Cursor> loader, Cursor data) {
        // A failure while dismissing is logged and swallowed so the load result is still handled.
        try {
            if (postSyncListener.syncDialogs.progressDialog != null && postSyncListener.syncDialogs.progressDialog.isShowing()) {
                postSyncListener.syncDialogs.progressDialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logException(e);
            CrashlyticsLogger.logException(e);
        }

        // With a null cursor nothing else happens: no new dialog is shown and no comment sync
        // starts.
        if (data != null) {
            int count = data.getCount();
            @SuppressWarnings("unchecked")
            final Pair<String, String>[] pairs = new Pair[count];
            for (int i = 0; i < count; i++) {
                data.moveToPosition(i);
                String id = data.getString(data.getColumnIndex("_id"));
                String subreddit = data.getString(data.getColumnIndex("subreddit"));
                // The pair holds subreddit first and id second; syncCommentsFrom reads them in
                // that order.
                pairs[i] = Pair.create(subreddit, id);
            }

            try {
                if (postSyncListener.syncDialogs.progressDialog != null && postSyncListener.syncDialogs.progressDialog.isShowing()) {
                    postSyncListener.syncDialogs.progressDialog.dismiss();
                }
            } catch (Exception e) {
                Logger.logException(e);
                CrashlyticsLogger.logException(e);
            }

            // The new dialog replaces the shared field, so syncCommentsFrom finds it showing; with
            // max = count, progress 3 against 10 rows shows 3/10.
            postSyncListener.syncDialogs.progressDialog = ProgressDialogs.createProgressDialog(postSyncListener.context);
            postSyncListener.syncDialogs.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            postSyncListener.syncDialogs.progressDialog.setTitle("Syncing comments...");
            postSyncListener.syncDialogs.progressDialog.setMax(count);
            postSyncListener.syncDialogs.progressDialog.setIndeterminate(false);
            postSyncListener.syncDialogs.progressDialog.setCancelable(true);
            postSyncListener.syncDialogs.progressDialog.show();

            postSyncListener.syncDialogs.syncCommentsFrom(postSyncListener.context, pairs, 0);
        }
    }
}
