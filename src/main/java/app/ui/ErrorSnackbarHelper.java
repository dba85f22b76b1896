/*
 * Shows error and status messages as snackbars for a screen, with at most one snackbar held at a
 * time. showSnackbar and showVolleyError first stop the optional pull-to-refresh indicator, then
 * pass through a guarded builder that will not stack a new snackbar over one already shown or
 * queued. Volley errors are sorted by type into a message, an action and a long-press handler that
 * opens a detail dialog. The snackbar field is set when a bar is built, and cleared by the action
 * click, by the registered snackbar callback or by dismiss().
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.ErrorUtil;
import com.android.volley.VolleyError;
import com.android.volley.errors.OAuthError;
import com.android.volley.errors.RateLimitedError;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.BaseActivity;

import app.dialogs2.RateLimitDialog;

import app.helpers.FragmentHelper;

import app.bottomsheet.FragmentLauncher;

import app.debug.Logger;

import net.rentarex.SubredditNotFoundError;

public class ErrorSnackbarHelper {
    /**
     * The snackbar this helper built, or null; every show path checks it so only one message is on
     * screen at a time.
     */
    Snackbar snackbar;
    /**
     * Optional host view for snackbars; when null, getAnchorView falls back to the activity's
     * coordinator layout.
     */
    View anchorView;

    /**
     * Builds and shows an indefinite snackbar with one action. It does nothing when there is no
     * context, the message is null or empty, or an earlier snackbar is still shown or queued, so
     * later errors are dropped rather than replacing the first.
     */
    private void showActionSnackbar(String message, int action, ActionCallback callback, Runnable onLongPress) {
        if (context == null) {
            return;
        }

        if (TextUtils.isEmpty(message)) {
            return;
        }

        if (snackbar != null && snackbar.isShownOrQueued()) {
            return;
        }

        // LENGTH_INDEFINITE keeps the bar up until the action is tapped or it is dismissed from
        // code.
        snackbar = SnackbarStyler.makeSnackbarText(getAnchorView(), message, BaseTransientBottomBar.LENGTH_INDEFINITE);
        snackbar.getView().setId(R.id.snackbar);
        snackbar.setAction(action, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is cleared before the callback runs, so a callback that shows a new
                // snackbar gets past the isShownOrQueued guard.
                snackbar = null;
                if (callback != null) {
                    callback.onAction();
                }
            }
        });
        // Clears the reference when the snackbar calls back into this callback, so a stale bar
        // does not block later messages.
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void a(Snackbar transientBottomBar, int event) {
                snackbar = null;
            }
        });

        // Long-pressing the action button posts the debug handler to the view's message queue, or
        // toasts that no detail exists; returning true consumes the press. If the child view is
        // missing, the resulting exception is only logged and the snackbar still shows.
        try {
            View snackbarActionButton = snackbar.getView().findViewById(R.id.snackbar_action);
            snackbarActionButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    if (onLongPress != null) {
                        v.post(onLongPress);
                    } else {
                        ToastUtils.showToastText(context, "No debug information available");
                    }

                    return true;
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }

        // Same long-press handling on the message text, so either part of the bar opens the
        // details.
        try {
            View snackbarActionButton = snackbar.getView().findViewById(R.id.snackbar_text);
            snackbarActionButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    if (onLongPress != null) {
                        v.post(onLongPress);
                    } else {
                        ToastUtils.showToastText(context, "No debug information available");
                    }

                    return true;
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }

        snackbar.show();
    }

    /**
     * Most recent error passed to showVolleyError; it is kept even after its snackbar is gone.
     */
    VolleyError lastError;
    Context context;
    SwipeRefreshLayout refreshLayout;
    /**
     * Default action for retry snackbars and for every error type except rate limiting.
     */
    ActionCallback callback;

    public ErrorSnackbarHelper(
            Context context,
            SwipeRefreshLayout refreshLayout,
            ActionCallback callback
    ) {
        this.context = context;
        this.refreshLayout = refreshLayout;
        this.callback = callback;
    }

    /**
     * Acts only on a bar that is actually shown; a queued one is left in place and the reference
     * is kept.
     */
    public void dismiss() {
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
            snackbar = null;
        }
    }

    /**
     * Without an explicit anchor, the context must be a BaseActivity whose layout has the
     * coordinator view, or the cast fails.
     */
    protected View getAnchorView() {
        if (anchorView != null) {
            return anchorView;
        }

        return ((BaseActivity) context).findViewById(R.id.coordinator);
    }

    /**
     * True only when a bar is shown or queued and its text equals the given string resource;
     * returns false when nothing is showing.
     */
    public boolean isShowingMessage(int messageRes) {
        if (isShowing()) {
            TextView text = snackbar.getView()
                    .findViewById(R.id.snackbar_text);
            return context.getString(messageRes).equals(text.getText());
        }

        return false;
    }

    public boolean isShowing() {
        return snackbar != null && snackbar.isShownOrQueued();
    }

    /**
     * Unlike dismiss(), this also cancels a queued bar and leaves the field for the snackbar
     * callback to clear.
     */
    public void dismissIfShown() {
        if (snackbar != null && snackbar.isShownOrQueued()) {
            snackbar.dismiss();
        }
    }

    public interface ActionCallback {
        void onAction();
    }

    public void showRetrySnackbar(int message) {
        showSnackbar(message, R.string.common_retry, callback);
    }

    /**
     * Stops the refresh spinner first so the screen does not keep loading behind the error. The
     * resolved string is shown with no long-press handler, so a long press falls back to the "no
     * debug information" toast.
     */
    public void showSnackbar(int message, int action, ActionCallback callback) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        Resources resources = context.getResources();
        showActionSnackbar(resources.getString(message), action, callback, null);
    }

    /**
     * Picks the message by error type in this order: rate limiting, OAuth, missing subreddit, any
     * response with an HTTP status, then a generic message. A null error fails every instanceof
     * test and reaches the generic branch.
     */
    public void showVolleyError(VolleyError error) {
        lastError = error;

        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        // Both the Help action and the long press open the rate limit dialog.
        if (error instanceof RateLimitedError) {
            showActionSnackbar(
                    "You are being rate limited by Reddit",
                    R.string.common_help,
                    new ActionCallback() {
                        @Override
                        public void onAction() {
                            FragmentLauncher.startFragmentWithoutArgs(RateLimitDialog.class, FragmentHelper.getFragmentManager(context));
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            FragmentLauncher.startFragmentWithoutArgs(RateLimitDialog.class, FragmentHelper.getFragmentManager(context));
                        }
                    }
            );
        } else if (error instanceof OAuthError) {
            Resources resources = context.getResources();
            showActionSnackbar(
                    resources.getString(R.string.common_oauth_error),
                    R.string.common_retry,
                    callback,
                    new Runnable() {
                        @Override
                        public void run() {
                            AlertDialogFactory.createAlertBuilder(context)
                                    .setView(ErrorUtil.getErrorView(context, error))
                                    .setTitle("Invalid token")
                                    .create()
                                    .show();
                        }
                    }
            );
        } else if (error instanceof SubredditNotFoundError) {
            // The error's own message is both the snackbar text and the dialog title; if that
            // message is null or empty, showActionSnackbar shows nothing.
            showActionSnackbar(
                    error.getMessage(),
                    R.string.common_retry,
                    callback,
                    new Runnable() {
                        @Override
                        public void run() {
                            AlertDialogFactory.createAlertBuilder(context)
                                    .setView(ErrorUtil.getErrorView(context, error))
                                    .setTitle(error.getMessage())
                                    .create()
                                    .show();
                        }
                    }
            );
        } else if (error != null && error.networkResponse != null) {
            // The status code goes into the text; for example, a 404 response gives "Error loading
            // page: 404".
            int status = error.networkResponse.statusCode;
            showActionSnackbar(
                    "Error loading page: " + status,
                    R.string.common_retry,
                    callback,
                    new Runnable() {
                        @Override
                        public void run() {
                            AlertDialogFactory.createAlertBuilder(context)
                                    .setView(ErrorUtil.getErrorView(context, error))
                                    .setTitle("Error loading page")
                                    .create()
                                    .show();
                        }
                    }
            );
        } else {
            Resources resources = context.getResources();
            showActionSnackbar(
                    resources.getString(R.string.common_generic_error),
                    R.string.common_retry,
                    callback,
                    new Runnable() {
                        @Override
                        public void run() {
                            AlertDialogFactory.createAlertBuilder(context)
                                    .setView(ErrorUtil.getErrorView(context, error))
                                    .setTitle("Error loading page")
                                    .create()
                                    .show();
                        }
                    }
            );
        }
    }

    public void setRefreshing(boolean refreshing) {
        setRefreshingAndDismiss(refreshing, false);
    }

    /**
     * Dismisses only a shown bar and does not clear the field; the snackbar callback does that.
     */
    public void setRefreshingAndDismiss(boolean isRefreshing, boolean dismissSnackbar) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(isRefreshing);
        }

        if (dismissSnackbar && snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }

    public void setAnchorView(View view) {
        this.anchorView = view;
    }

    /**
     * Plain informational message with no action, shown for LENGTH_LONG. It uses the same three
     * guards as showActionSnackbar but leaves the refresh indicator alone.
     */
    public void showMessage(String message) {
        if (context == null) {
            return;
        }

        if (TextUtils.isEmpty(message)) {
            return;
        }

        if (snackbar != null && snackbar.isShownOrQueued()) {
            return;
        }

        snackbar = SnackbarStyler.makeSnackbarText(getAnchorView(), message, BaseTransientBottomBar.LENGTH_LONG);
        snackbar.getView().setId(R.id.snackbar);
        snackbar.show();
    }
}
