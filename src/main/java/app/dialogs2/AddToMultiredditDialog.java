/*
 * Shows a radio-selection sheet that adds the subreddit held in getAuthor() to one of the user's
 * multireddits. Because isAsync returns true, onViewsCreated first fetches the multireddit names.
 * MultiredditsListener and MultiAddErrorListener send the result back through the static onLoaded
 * and onLoadError into showMultireddits or showLoadError. If the user has no multireddits, the
 * sheet hands over to NewMultiredditDialog. onItemSelected keeps at most one item checked, and
 * onAction sends a MultiAddSubredditRequest for that item and reports the outcome with toasts.
 */
package app.dialogs2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractRadioSelectionDialogBottomSheet;

import java.util.Iterator;

import org.apache.commons.lang3.StringUtils;

import app.helpers.CrashlyticsLogger;
import app.net.requests.RequestHelper;
import app.bottomsheet.FragmentLauncher;
import app.reddit.requests.MultiRedditsRequest;
import app.reddit.models.MultiRedditNames;
import app.request.MultiAddSubredditRequest;
import app.ui.ToastUtils;

public class AddToMultiredditDialog extends AbstractRadioSelectionDialogBottomSheet {
    @Override
    public String getActionText() {
        return "Add to multireddit";
    }

    @Override
    public boolean isAsync() {
        return true;
    }

    @Override
    public void onViewsCreated() {
        RequestHelper.submitRequestDefaultContext(new MultiRedditsRequest(RedditApplication.getAppContext(), new MultiredditsListener(this), new MultiAddErrorListener(this)));
    }

    public static void onLoadError(AddToMultiredditDialog dialog, VolleyError volleyError) {
        dialog.showLoadError(volleyError);
    }

    public static void onLoaded(AddToMultiredditDialog dialog, MultiRedditNames multiNamesResponse) {
        dialog.showMultireddits(multiNamesResponse);
    }

    private void showMultireddits(MultiRedditNames multiNamesResponse) {
        // The names can arrive after the sheet has closed; in that case the method returns without
        // adding items or dismissing again.
        if (!isShowingDialog()) {
            return;
        }
        // A null response, null names or a zero-length array all skip the list; for example, a
        // user with no multireddits goes straight to the create dialog. Each listed name starts
        // unchecked.
        if (multiNamesResponse != null && multiNamesResponse.names != null && multiNamesResponse.names.length != 0) {
            for (int i = 0; i < multiNamesResponse.names.length; i++) {
                addItem(new Item(multiNamesResponse.names[i], false));
            }
            showMainContent();
            return;
        }
        openCreateMultireddit();
        dismiss();
    }

    private void showLoadError(VolleyError volleyError) {
        if (!isShowingDialog()) {
            return;
        }
        ToastUtils.showToastText(getActivity(), "Error loading your multireddits!");
        dismiss();
    }

    @Override
    public String getPositiveText() {
        return "New";
    }

    @Override
    public String getNegativeText() {
        return "Cancel";
    }

    @Override
    public void onConfirm() {
        // The "New" button starts the create flow, carrying this subreddit along.
        openCreateMultireddit();
    }

    @Override
    public void dismissSheet() {
        dismiss();
    }

    void openCreateMultireddit() {
        // Passing getAuthor() lets NewMultiredditDialog create the multireddit with this
        // subreddit; its toast then reads "Multireddit with subreddit created".
        FragmentLauncher.startSubredditFragment(NewMultiredditDialog.class, getParentFragmentManager(), getAuthor());
        dismiss();
    }

    @Override
    public void onAction() {
        // Takes the first checked item. onItemSelected guarantees there is at most one, so that is
        // the selection. If nothing is checked the value stays null, and isNotEmpty treats null as
        // empty.
        CharSequence charSequence = null;
        Iterator<Item> it = this.getItems().iterator();
        while (true) {
            if (it.hasNext()) {
                Item item = it.next();
                if (item.checked) {
                    charSequence = item.text;
                    break;
                }
            } else {
                break;
            }
        }
        if (StringUtils.isNotEmpty(charSequence)) {
            ToastUtils.showToastText(getActivity(), "Adding to " + charSequence);
            // charSequence is reassigned in the loop, so it is not effectively final; this copy is
            // what the anonymous listeners capture.
            CharSequence selected = charSequence;
            // Argument order is the chosen multireddit name first, then the subreddit from
            // getAuthor().
            RequestHelper.submitRequestDefaultContext(new MultiAddSubredditRequest(getActivity(), charSequence.toString(), getAuthor(), new Response.Listener<Void>() {
                @Override
                public void onResponse(Void v) {
                    ToastUtils.showToastText(AddToMultiredditDialog.this.getActivity(), "Added to " + selected);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError e) {
                    // Failures are logged for crash reporting and also toasted with the
                    // multireddit name.
                    CrashlyticsLogger.logException(e);
                    ToastUtils.showToastText(AddToMultiredditDialog.this.getActivity(), "Error adding to " + selected);
                }
            }));
            dismiss();

        } else {
            ToastUtils.showLoggedToast("No multireddit selected");
        }
    }

    @Override
    public String getTitle() {
        return "Add to multireddit";
    }

    @Override
    public void onItemSelected(Item item) {
        // Clears every item and then checks the tapped one, which gives single-choice radio
        // behaviour; refreshItems redraws the list.
        for (Item i : getItems()) {
            i.setChecked(false);
        }
        item.setChecked(true);
        refreshItems();
    }
}
