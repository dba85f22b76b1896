/*
 * Confirms removal of one subreddit from a multireddit. newInstance packs the multi name and the
 * row item, which loadArguments restores. On confirmation, it removes getAuthor() from
 * SubredditsManager, drops the item from the target fragment's list and sends a
 * MultiRemoveSubredditRequest. Which listeners handle the reply depends on the target's type. The
 * static handlers only show logged toasts.
 */
package app.dialogs2;

import android.os.Bundle;

import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractAlertDialogBottomSheet;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet;
import com.jalvavik.reddit_sync.ui.fragments.sidebar.MultiAboutFragment;

import app.manager.SubredditsManager;
import app.net.requests.RequestHelper;
import app.request.MultiRemoveSubredditRequest;
import app.ui.ToastUtils;

public class RemoveMultiSheet extends AbstractAlertDialogBottomSheet {
    /**
     * Multi name, used in the title and the removal request.
     */
    String multiName;
    /**
     * Row being removed; its getTitle2() names the subreddit in the title and the request.
     */
    AbstractSelectionDialogBottomSheet.Item item;

    /**
     * Static entry points that route results to the private toast helpers below.
     */
    public static void handleRemoveError(VolleyError object) {
        logRemoveFailureMessage(object);
    }

    public static void handleRemoved(Void object) {
        logRemovedMessage(object);
    }

    public static void handleRemovedResult(Void object) {
        logRemovedResult(object);
    }

    public static Bundle newInstance(String multi, AbstractSelectionDialogBottomSheet.MenuItem2 item) {
        Bundle result = new Bundle();
        result.putString("multi", multi);
        result.putSerializable("item", item);

        return result;
    }

    @Override
    public boolean needsCustomArgs() {
        return true;
    }

    @Override
    public String getPositiveText() {
        return "Remove";
    }

    @Override
    public void loadArguments() {
        multiName = getArguments().getString("multi");
        // The stored item was a MenuItem2, so the cast restores that type.
        item = (AbstractSelectionDialogBottomSheet.MenuItem2) getArguments().getSerializable("item");
    }

    @Override
    public void onPositiveClick() {
        // Runs before the target check, so the manager entry is removed whatever the target
        // fragment is.
        SubredditsManager.getInstance().removeSubreddit(getAuthor());

        // The row is removed from the visible list before the request is sent, without waiting for
        // its reply.
        if (getTargetFragment() instanceof MultiredditSheet2) {
            ((MultiredditSheet2) getTargetFragment()).removeItem(item);

            // Success goes through RemoveResponseListener to handleRemovedResult and toasts
            // "Removed". Failure toasts "Error removing".
            MultiRemoveSubredditRequest request = new MultiRemoveSubredditRequest(RedditApplication.getAppContext(), multiName, item.getTitle2(), RemoveResponseListener.INSTANCE, object -> logRemoveFailure(object));
            RequestHelper.submitRequestDefaultContext(request);
        } else if (getTargetFragment() instanceof MultiAboutFragment) {
            ((MultiAboutFragment) getTargetFragment()).removeItem((AbstractSelectionDialogBottomSheet.MenuItem2) item);

            MultiRemoveSubredditRequest request = new MultiRemoveSubredditRequest(RedditApplication.getAppContext(), multiName, item.getTitle2(), VoidResponseListener.INSTANCE, LoggingErrorListener.INSTANCE);
            RequestHelper.submitRequestDefaultContext(request);
        }

        // Dismisses in every case, including when the target matches neither type and no request
        // is sent.
        dismiss();
    }

    @Override
    public String getTitle() {
        // With multi "favs" and item "pics", this reads "Remove pics from favs?".
        return "Remove " + item.getTitle2() + " from " + multiName + "?";
    }

    @Override
    public String getLoadingMessage() {
        return null;
    }

    private static void logRemovedResult(Void object) {
        ToastUtils.showLoggedToast("Removed");
    }

    private static void logRemoveFailure(VolleyError object) {
        ToastUtils.showLoggedToast("Error removing");
    }

    private static void logRemovedMessage(Void object) {
        ToastUtils.showLoggedToast("Removed");
    }

    private static void logRemoveFailureMessage(VolleyError object) {
        ToastUtils.showLoggedToast("Error removing");
    }
}
