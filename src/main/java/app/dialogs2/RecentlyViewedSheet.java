package app.dialogs2;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet;

import app.helpers.RecentSubmissions;
import links.LinkOpener;

public class RecentlyViewedSheet extends AbstractSelectionDialogBottomSheet {
    @Override
    public String getTitle() {
        return "Recently viewed";
    }

    @Override
    public void setSelectionListener(Item item) {
        // Only detailed items carry the two parts needed for the comments link. Any other item
        // just closes the sheet.
        if(item instanceof DetailedItem) {
            DetailedItem detailedItem = (DetailedItem) item;
            LinkOpener.openLink(getActivity(), "http://reddit.com/r/" + detailedItem.getPrimary() + "/comments/" + detailedItem.getSecondary());
        }

        dismissDialog();
    }

    @Override
    public void loadItems() {
        for(RecentSubmissions.Entry entry: RecentSubmissions.getEntries()) {
            // Primary comes from entry.url and secondary from entry.key. They are joined as
            // /r/<primary>/comments/<secondary>.
            addItem(new DetailedItem(entry.url, entry.title, entry.key));
        }
    }
}
