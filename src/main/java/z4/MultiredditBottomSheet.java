/*
 * Loads the signed-in user's multireddit names in the background and lists them in sorted order;
 * picking one opens that multireddit's feed. loadItems submits one request with two listeners. On
 * success it adds one item per name and then reveals the list. On failure it shows a toast and
 * closes the sheet. Both listeners first check that the sheet is still showing, so a late answer
 * changes nothing. setSelectionListener turns the picked name into a multi query before opening
 * it, then closes the sheet.
 */
package z4;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet;

import app.fonts.SubredditUtils;
import app.net.requests.RequestHelper;
import app.reddit.models.MultiRedditNames;
import app.reddit.requests.MultiRedditsRequest;
import app.ui.StringSortList;
import app.ui.ToastUtils;
import links.ActivityLauncher;

/**
 * Lists the signed-in user's multireddits, opened from a custom feed's first chip. Picking one
 * opens that multireddit's feed.
 */
public class MultiredditBottomSheet extends AbstractSelectionDialogBottomSheet {
    @Override
    public String getTitle() {
        return "Multireddits";
    }

    @Override
    public boolean isAsync() {
        return true;
    }

    @Override
    public void loadItems() {
        RequestHelper.submitRequestDefaultContext(new MultiRedditsRequest(RedditApplication.getAppContext(), new Response.Listener<MultiRedditNames>() {
            @Override
            public void onResponse(MultiRedditNames response) {
                // The response can arrive after the sheet has closed; it is dropped then.
                if (!isShowingDialog()) return;

                // The names are sorted in the list's default order before any item is added, so
                // the rows follow that order rather than the order of the response.
                StringSortList names = new StringSortList(response.names);
                names.sortDefault();

                for (String name : names) {
                    addItem(new Item(name));
                }

                // This runs only after every name has been added, so the list is revealed
                // complete.
                showMainContent();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // This is the same guard as on success: a failure after the sheet has closed shows
                // no toast and does not dismiss a second time.
                if (!isShowingDialog()) return;

                ToastUtils.showToastText(getContext(), "Error loading multireddits");

                dismissDialog();
            }
        }));
    }

    @Override
    public void setSelectionListener(Item item) {
        // The trending sheet opens a plain name, but here the name goes through buildMultiQuery
        // first.
        ActivityLauncher.openSubreddit(getActivity(), SubredditUtils.buildMultiQuery(item.getTitle2()));

        dismissDialog();
    }
}
