/*
 * Bottom sheet listing profile sections for the user named by getSubreddit. Choosing a section
 * posts a SearchQueryEvent built from that user and the section title. Overview, Comments and
 * Submitted are always offered.
 */
package app.dialogs2;

import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet;

import org.apache.commons.lang3.StringUtils;

import bus.EventBus;
import app.fonts.SubredditUtils;
import events.SearchQueryEvent;

public class ProfileDialog extends AbstractSelectionDialogBottomSheet {
    private Item createProfileOption(String title) {
        return new Item(SubredditUtils.getSectionIcon(title), title);
    }

    @Override
    public String getTitle() {
        return "Profile";
    }

    @Override
    public void onItemSelected(Item item) {
        EventBus.getInstance().post(new SearchQueryEvent(SubredditUtils.buildProfileQuery(getSubreddit(), item.title), false));
        dismiss();
    }

    @Override
    public void populateItems() {
        addItem(createProfileOption("Overview"));
        addItem(createProfileOption("Comments"));
        addItem(createProfileOption("Submitted"));

        // The private sections appear only when the name matches the signed-in account, ignoring
        // case; for example, "ABC" and "abc" match.
        if (StringUtils.equalsIgnoreCase(getSubreddit(), AccountSingleton.getInstance().getUsername())) {
            addItem(createProfileOption("Upvoted"));
            addItem(createProfileOption("Downvoted"));
            addItem(createProfileOption("Saved"));
            addItem(createProfileOption("Hidden"));
        }
    }
}
