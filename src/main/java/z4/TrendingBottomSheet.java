package z4;

import com.android.volley.Response;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet;

import app.net.requests.RequestHelper;
import eg.TrendingSubsRequest;
import links.ActivityLauncher;

/**
 * Lists the subreddits trending today, opened from the trending feed's first chip. Picking one
 * opens it as a subreddit.
 */
public class TrendingBottomSheet extends AbstractSelectionDialogBottomSheet {
    @Override
    public String getTitle() {
        return "Trending";
    }

    @Override
    public boolean isAsync() {
        return true;
    }

    @Override
    public void loadItems() {
        RequestHelper.enqueueRequest(new TrendingSubsRequest(RedditApplication.getAppContext(), new Response.Listener<String[]>() {
            @Override
            public void onResponse(String[] response) {
                // The response can arrive after the sheet has closed; it is dropped then.
                if (!isShowingDialog()) return;

                if (response != null) {
                    for (String name : response) {
                        addItem(new Item(name));
                    }
                }

                showMainContent();
            }
        }));
    }

    @Override
    public void setSelectionListener(Item item) {
        ActivityLauncher.openSubreddit(getActivity(), item.getTitle2());

        dismissDialog();
    }
}
