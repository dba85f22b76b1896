/*
 * Offers six moderator views. Choosing one posts a SearchQueryEvent built from the key that
 * SubredditUtils maps the title to.
 */
package app.dialogs2;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet;

import app.fonts.SubredditUtils;
import bus.BusProvider;
import events.SearchQueryEvent;

public class ModeratorSheet extends AbstractSelectionDialogBottomSheet {
    @Override
    public String getTitle() {
        return "Moderator";
    }

    @Override
    public void setSelectionListener(Item selectedItem) {
        // The displayed title is the lookup input for the key, so it must match what
        // getModeratorKey expects.
        BusProvider.getInstance().post(new SearchQueryEvent(SubredditUtils.getModeratorKey(selectedItem.title), false));

        dismiss();
    }

    private Item buildItem(String title) {
        return new Item(SubredditUtils.getModeratorIcon(title), title);
    }

    @Override
    public void onContentReady() {
        // Items appear in this order. Each title also selects its icon through getModeratorIcon.
        addItem(buildItem("Modqueue"));
        addItem(buildItem("Reports"));
        addItem(buildItem("Spam"));
        addItem(buildItem("Edited"));
        addItem(buildItem("Unmoderated"));
        addItem(buildItem("Comments"));
    }
}
