/*
 * Drives an offline sync: a dialog asks for a page count, posts are then fetched page by page with
 * each request sent from the previous response, and optionally the comments of every synced post
 * are fetched one at a time. The progressDialog field is the shared state: startSync creates it,
 * PostSyncListener and CommentsLoadListener read and replace it, and each step checks it is still
 * showing before sending more, so cancelling the dialog stops the chain after the request in
 * flight. Each button creates a new SyncDialogs, so separate syncs don't share a dialog.
 */
package app.helpers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;

import app.debug.Logger;
import app.debug.TextChecks;
import app.net.requests.RequestHelper;
import app.request.CommentsRequest;
import app.request.PostsRequest;
import app.ui.AlertDialogFactory;
import app.ui.ProgressDialogs;
import app.ui.ToastUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import model.SyncResult;

public class SyncDialogs {
    /**
     * Package-private so the listener classes can dismiss and replace it; null until startSync
     * runs.
     */
    ProgressDialog progressDialog;

    public static void showSyncDialog(final Context context, final String subreddit, final String sort, final String filter) {
        View view = View.inflate(context, R.layout.dialog_sync, null);
        final EditText pages = (EditText) view.findViewById(R.id.pages);
        pages.clearFocus();

        AlertDialogFactory.createAlertBuilder(context)
                .setTitle("Sync manager")
                .setView(view)
                .setPositiveButton("Posts", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // An empty field defaults to 5 pages and unparsable text to 20, then every
                        // value is capped at 20, e.g. "50" becomes 20; zero or negative values
                        // aren't raised.
                        String value = pages.getText().toString();
                        if (TextChecks.isNullOrEmpty(value)) {
                            value = "5";
                        }
                        int numPages;
                        try {
                            numPages = Integer.parseInt(value);
                        } catch (NumberFormatException e) {
                            numPages = 20;
                        }
                        numPages = Math.min(20, numPages);

                        // Syncs posts only.
                        new SyncDialogs().startSync(context, subreddit, sort, numPages, filter, false);
                    }
                })
                .setNegativeButton("Cancel", null)
                .setNeutralButton("Posts & comments", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Same parsing as the Posts button; this path also syncs comments once the
                        // posts are done.
                        String value = pages.getText().toString();
                        if (TextChecks.isNullOrEmpty(value)) {
                            value = "5";
                        }
                        int numPages;
                        try {
                            numPages = Integer.parseInt(value);
                        } catch (NumberFormatException e) {
                            numPages = 20;
                        }
                        numPages = Math.min(20, numPages);

                        new SyncDialogs().startSync(context, subreddit, sort, numPages, filter, true);
                    }
                })
                .show();
    }

    /**
     * Fetches the comments of pairs[index] (second is the post id, first the subreddit) and, on
     * success, calls itself with index + 1 until the array ends, so only one comment request is in
     * flight at a time.
     */
    final void syncCommentsFrom(final Context context, final Pair<String, String>[] pairs, final int index) {
        // Progress is the index about to be fetched, e.g. 0 of 10 before the first request; a
        // dismissed or cancelled dialog ends the chain here.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setProgress(index);
        } else {
            // Bail out, it's not needed now
            return;
        }

        CommentsRequest commentsRequest = new CommentsRequest(
                context,
                pairs[index].second,
                pairs[index].first,
                null,
                SettingsSingleton.settings().commentSort,
                true,
                false,
                false,
                new Response.Listener<Void>() {
                    @Override
                    public void onResponse(Void response) {
                        if (FragmentHelper.isActivityDestroyed(context)) {
                            return;
                        }

                        if (index + 1 < pairs.length) {
                            syncCommentsFrom(context, pairs, index + 1);
                        } else {
                            try {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    ToastUtils.showToastText(context, "Posts & comments synced!");
                                }
                            } catch (Exception e) {
                                Logger.logException(e);
                                CrashlyticsLogger.logException(e);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any error ends the whole chain: the dialog is dismissed and no further comments
                // are requested.
                if (FragmentHelper.isActivityDestroyed(context)) {
                    return;
                }

                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                    CrashlyticsLogger.logException(e);
                }
                ToastUtils.showLegacyToast("Error syncing comments", context);
            }
        });

        RequestHelper.submitRequest(context, commentsRequest);
    }

    /**
     * Requests page index and adds to syncResult; the flag index == 0 marks the first page of the
     * chain.
     */
    final void syncPostsFrom(final Context context, final String subreddit, final String sort, final int pages, final String filter, final SyncResult syncResult, final int index, final boolean alsoSyncComments) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setProgress(index);
        } else {
            // Bail out, it's not needed now
            return;
        }

        // The response goes to a new PostSyncListener holding this instance and the same
        // arguments, which calls back into this method with index + 1.
        RequestHelper.submitRequest(context,
                new PostsRequest(
                        context,
                        System.currentTimeMillis(),
                        subreddit,
                        filter,
                        sort,
                        syncResult,
                        index == 0,
                        false,
                        new PostSyncListener(this, context, index, pages, subreddit, sort, filter, alsoSyncComments),
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A failed page ends the chain and no comment sync starts.
                                if (FragmentHelper.isActivityDestroyed(context)) {
                                    return;
                                }

                                try {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    Logger.logException(e);
                                    CrashlyticsLogger.logException(e);
                                }
                                ToastUtils.showLegacyToast("Error syncing posts", context);
                            }
                        }));
    }

    /**
     * The entry point: it creates and shows the dialog that every later step checks, with max =
     * pages so progress runs from 0 to pages - 1.
     */
    public void startSync(final Context context, final String subreddit, String sort, int pages, String filter, final boolean alsoSyncComments) {
        progressDialog = ProgressDialogs.createProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("Syncing pages...");
        progressDialog.setMax(pages);
        progressDialog.setIndeterminate(false);
        // Cancelable, so the back button dismisses it, which stops the chain at the next check.
        progressDialog.setCancelable(true);
        progressDialog.show();

        // Starts at page 0 with an empty SyncResult that later pages add to.
        syncPostsFrom(context, subreddit, sort, pages, filter, new SyncResult(), 0, alsoSyncComments);
    }
}
