/*
 * Lists the message categories, labelled and iconed by index through SubredditUtils. It posts the
 * picked index as a MessageTypeEvent on the event bus.
 */
package app.dialogs2;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet;

import app.fonts.SubredditUtils;
import app.manager.ModeratedSubredditManager;
import bus.BusProvider;
import events.MessageTypeEvent;

public class MessagesSheet extends AbstractSelectionDialogBottomSheet {
    @Override
    public String getTitle() {
        return "Messages";
    }

    @Override
    public void setSelectionListener(Item selectedItem) {
        // The cast holds because onContentReady adds only MessageIndex items.
        MessageIndex item = (MessageIndex) selectedItem;
        BusProvider.getInstance().post(new MessageTypeEvent(item.index));

        dismiss();
    }

    class MessageIndex extends Item {
        /**
         * Category index from the loop below, carried through to the posted event.
         */
        int index;

        public MessageIndex(int icon, String title, int index) {
            super(icon, title);
            this.index = index;
        }
    }

    private MessageIndex buildItem(int index) {
        return new MessageIndex(SubredditUtils.getMessageIcon(index), SubredditUtils.getMessageTitle(index), index);
    }

    @Override
    public void onContentReady() {
        // Moderators get the extra moderator message types
        int total = ModeratedSubredditManager.getInstance().hasModerated() ? 8 : 6;

        // The bound is inclusive. Total 8 yields nine items (indices 0 to 8), while 6 yields seven
        // items (0 to 6).
        for (int x = 0; x <= total; x++) {
            addItem(buildItem(x));
        }
    }
}
