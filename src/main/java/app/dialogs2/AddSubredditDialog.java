/*
 * Shows a bottom-sheet input that takes a subreddit name and adds it to the multireddit named by
 * getAuthor(). showMessage looks at the target fragment's type to choose which singleton listeners
 * receive the result. It then submits a MultiAddSubredditRequest and appends the typed name to
 * that fragment's list without waiting for the response. The static callbacks are reached through
 * AddSubredditListener, SubredditErrorListener, MultiAboutAddListener and MultiAboutErrorListener.
 * Each callback only shows a logged toast and touches no dialog state, so it still works after the
 * sheet has been dismissed.
 */
package app.dialogs2;

import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractInputDialogBottomSheet;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet;
import com.jalvavik.reddit_sync.ui.fragments.sidebar.MultiAboutFragment;

import app.manager.SubredditsManager;
import app.net.requests.RequestHelper;
import app.request.MultiAddSubredditRequest;
import app.ui.ToastUtils;

public class AddSubredditDialog extends AbstractInputDialogBottomSheet {
    /**
     * Error callback for the MultiAboutFragment path, reached through MultiAboutErrorListener.
     */
    public static void onMultiAddError(VolleyError volleyError) {
        toastAddedError(volleyError);
    }

    /**
     * Error callback for the MultiredditSheet2 path, reached through SubredditErrorListener.
     */
    public static void onAddError(VolleyError volleyError) {
        toastAddError(volleyError);
    }

    /**
     * Success callback for the MultiredditSheet2 path, reached through AddSubredditListener; the
     * Void argument carries nothing and is ignored.
     */
    public static void onFragmentAdded(Void v) {
        toastAdded(v);
    }

    /**
     * Success callback for the MultiAboutFragment path, reached through MultiAboutAddListener.
     */
    public static void onMultiAboutAdded(Void v) {
        toastAddedSuccess(v);
    }

    private static void toastAdded(Void v) {
        ToastUtils.showLoggedToast("Added");
    }

    private static void toastAddError(VolleyError volleyError) {
        ToastUtils.showLoggedToast("Error adding");
    }

    private static void toastAddedSuccess(Void v) {
        ToastUtils.showLoggedToast("Added");
    }

    private static void toastAddedError(VolleyError volleyError) {
        ToastUtils.showLoggedToast("Error adding");
    }

    @Override
    public void showMessage(String msg) {
        // Both branches send the same request and differ only in their listeners and in the
        // fragment type that gets the new item. The item is added whatever the request's outcome,
        // because the error callbacks only toast. For any other target fragment nothing is sent.
        if (getTargetFragment() instanceof MultiredditSheet2) {
            RequestHelper.submitRequestDefaultContext(new MultiAddSubredditRequest(
                    RedditApplication.getAppContext(),
                    getAuthor(),
                    msg,
                    AddSubredditListener.INSTANCE,
                    SubredditErrorListener.INSTANCE));
            ((MultiredditSheet2) getTargetFragment()).addItem(new AbstractSelectionDialogBottomSheet.MenuItem2(msg));
        } else if (getTargetFragment() instanceof MultiAboutFragment) {
            RequestHelper.submitRequestDefaultContext(new MultiAddSubredditRequest(
                    RedditApplication.getAppContext(),
                    getAuthor(),
                    msg,
                    MultiAboutAddListener.INSTANCE,
                    MultiAboutErrorListener.INSTANCE));
            ((MultiAboutFragment) getTargetFragment()).addItem(new AbstractSelectionDialogBottomSheet.MenuItem2(msg));
        }
        // Runs for every target fragment, including one that matched neither branch.
        dismiss();
    }

    @Override
    public String getActionText() {
        return "Add";
    }

    @Override
    public String getHint() {
        return "subreddit";
    }

    @Override
    public String getTitle() {
        // getAuthor() fills the same request argument slot that AddToMultiredditDialog fills with
        // the chosen multireddit name.
        return "Add subreddit to " + getAuthor();
    }

    @Override
    public String[] getNegativeText() {
        // Returns the subreddits held by SubredditsManager as a string array.
        return SubredditsManager.getInstance().getSubreddits().toStringArray();
    }
}
