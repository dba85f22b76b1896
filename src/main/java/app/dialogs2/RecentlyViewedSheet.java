/*
 * Selection sheet listing the entries from RecentPosts.getPosts(), one DetailedItem per post in
 * the order returned. Picking a detailed row builds a comments link from its subreddit and post id
 * and opens it with LinkOpener. An item of any other type only closes the sheet.
 */
package app.dialogs2;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet;

import df.RecentPosts;
import links.LinkOpener;

public class RecentlyViewedSheet extends AbstractSelectionDialogBottomSheet {
    @Override
    public String getTitle() {
        return "Recently viewed";
    }

    @Override
    public void setSelectionListener(Item item) {
        if(item instanceof DetailedItem) {
            DetailedItem detailedItem = (DetailedItem) item;
            LinkOpener.openLink(getActivity(), "http://reddit.com/r/" + detailedItem.getPrimary() + "/comments/" + detailedItem.getSecondary());
        }

        dismissDialog();
    }

    @Override
    public void loadItems() {
        for(RecentPosts.RecentPost entry: RecentPosts.getPosts()) {
            // The row shows the title; primary is the subreddit and secondary the post id, joined as
            // /r/<primary>/comments/<secondary>.
            addItem(new DetailedItem(entry.title, entry.subreddit, entry.id));
        }
    }
}
