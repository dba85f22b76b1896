/*
 * Selection sheet titled "Friends" whose rows load asynchronously through a FriendsRequest.
 * loadItems submits the request; on success the names are sorted and added as ValueItems before
 * showMainContent reveals the list, and on error a toast is shown and the sheet closes. Choosing a
 * row opens item.getTitle2() as a subreddit and closes.
 */
package app.dialogs2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet;

import links.ActivityLauncher;
import app.net.requests.RequestHelper;
import app.request.FriendsRequest;
import app.ui.StringSortList;
import app.ui.ToastUtils;

public class MultiredditSheet extends AbstractSelectionDialogBottomSheet {
    @Override
    public String getTitle() {
        return "Friends";
    }

    @Override
    public void setSelectionListener(Item item) {
        ActivityLauncher.openSubreddit(getActivity(), item.getTitle2());

        dismissDialog();
    }

    @Override
    public boolean isAsync() {
        return true;
    }

    @Override
    public void loadItems() {
        RequestHelper.submitRequestDefaultContext(new FriendsRequest(RedditApplication.getAppContext(), new Response.Listener<String[]>() {
            @Override
            public void onResponse(String[] response) {
                // The response can arrive after the sheet is gone, so both callbacks return early
                // then rather than adding items, toasting or dismissing a closed sheet.
                if (!isShowingDialog()) return;

                StringSortList names = new StringSortList(response);
                // Names are sorted before any are added, so rows appear in sorted order, not in
                // response order.
                names.sortDefault();

                for (String name: names) {
                    addItem(new ValueItem(name));
                }

                showMainContent();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isShowingDialog()) return;

                ToastUtils.showToastText(getContext(), "Error loading multireddits");

                dismissDialog();
            }
        }));
    }
}
