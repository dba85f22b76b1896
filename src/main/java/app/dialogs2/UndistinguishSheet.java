/*
 * On confirmation, sends a DistinguishRequest for the id from getSubtitle2(). It then updates the
 * local content provider and notifies observers, so the change shows without waiting for the
 * server.
 */
package app.dialogs2;

import android.content.ContentValues;

import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.provider.RedditProvider;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractAlertDialogBottomSheet;

import app.net.requests.RequestHelper;
import requests.DistinguishRequest;

public class UndistinguishSheet extends AbstractAlertDialogBottomSheet {
    @Override
    public String getPositiveText() {
        return "Yes";
    }

    @Override
    public void onPositiveClick() {
        // Passes "t1" as the type and false for both flags.
        DistinguishRequest request = new DistinguishRequest(RedditApplication.getAppContext(), "t1", getSubtitle2(), false, false);
        RequestHelper.submitRequestDefaultContext(request);

        ContentValues values = new ContentValues();
        // The same values serve both updates below: rows keyed by _id, with stickied set to 0.
        values.put("_id", getSubtitle2());
        values.put("stickied", 0);

        getActivity().getContentResolver().update(RedditProvider.updateUndistinguishedUri, values, null, null);
        getActivity().getContentResolver().update(RedditProvider.updateStickyUri, values, null, null);
        // Notifies observers of the multiple-posts URI, so lists built on it learn of the change.
        getActivity().getContentResolver().notifyChange(RedditProvider.multiplePostsUri, null);

        dismiss();
    }

    @Override
    public String getTitle() {
        return "Undistinguish comment?";
    }

    @Override
    public String getLoadingMessage() {
        return null;
    }
}
