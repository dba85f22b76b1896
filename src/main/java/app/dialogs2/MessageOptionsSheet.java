/*
 * Builds an action menu for a single message, adding only the actions that fit its type, read
 * state and author. On selection, the picked item is matched against the stored Item fields, and a
 * different holder type wrapping the same message is posted to the event bus. Subscribers
 * therefore tell actions apart by the event's class. loadArguments must run before getTitle and
 * onContentReady, which both read message.
 */
package app.dialogs2;

import android.os.Bundle;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet;

import bus.BusProvider;
import app.model.holders.ConfigHolder;
import app.model.holders.ContextHolder;
import app.model.holders.ModelHolder;
import app.model.holders.OptionsHolder;
import app.model.holders.SettingsHolder;
import app.model.holders.StateHolder;
import app.messages.Message;

public class MessageOptionsSheet extends AbstractSelectionDialogBottomSheet {
    Message message;

    /**
     * These stay null when onContentReady skips the option, so equals against them simply fails
     * for that action.
     */
    AbstractSelectionDialogBottomSheet.Item replyOption;
    AbstractSelectionDialogBottomSheet.Item contextOption;
    AbstractSelectionDialogBottomSheet.Item markReadOption;
    AbstractSelectionDialogBottomSheet.Item profileOption;
    AbstractSelectionDialogBottomSheet.Item blockOption;
    AbstractSelectionDialogBottomSheet.Item deleteOption;

    public static Bundle newInstance(Message message) {
        Bundle result = new Bundle();
        result.putSerializable("message", message);

        return result;
    }

    @Override
    public boolean needsCustomArgs() {
        return true;
    }

    @Override
    public void loadArguments() {
        message = (Message) getArguments().getSerializable("message");
    }

    @Override
    public String getTitle() {
        // Assumes subject is non-null; matching is case-insensitive, and any other subject falls
        // back to "Message options".
        if (message.subject.equalsIgnoreCase("comment reply")) {
            return "Comment reply options";
        } else if (message.subject.equalsIgnoreCase("post reply")) {
            return "Post reply options";
        } else if (message.subject.equalsIgnoreCase("username mention")) {
            return "Username mention options";
        } else {
            return "Message options";
        }
    }

    @Override
    public void setSelectionListener(Item selectedItem) {
        // Branches are tested in order. An item matching none of them posts nothing but still
        // closes the sheet.
        if (selectedItem.equals(replyOption)) {
            BusProvider.getInstance().post(new OptionsHolder(message));
        } else if (selectedItem.equals(contextOption)) {
            BusProvider.getInstance().post(new ModelHolder(message));
        } else if (selectedItem.equals(markReadOption)) {
            BusProvider.getInstance().post(new StateHolder(message));
        } else if (selectedItem.equals(profileOption)) {
            BusProvider.getInstance().post(new ContextHolder(message));
        } else if (selectedItem.equals(blockOption)) {
            BusProvider.getInstance().post(new SettingsHolder(message));
        } else if (selectedItem.equals(deleteOption)) {
            BusProvider.getInstance().post(new ConfigHolder(message));
        }

        dismiss();
    }

    @Override
    public void onContentReady() {
        replyOption = addItem(new Item(R.drawable.outline_reply, "Reply"));
        // Context is offered only for messages of type 1.
        if (message.type == 1) {
            contextOption = addItem(new Item(R.drawable.outline_post_24, "Context"));
        }
        // Mark as read appears only while the message is unread.
        if (message.unread) {
            markReadOption = addItem(new Item(R.drawable.outline_check_24, "Mark as read"));
        }
        profileOption = addItem(new Item(R.drawable.outline_account_circle_24, "Profile"));
        // Block and Delete share the same condition: type 4 and an author differing,
        // case-insensitively, from the signed-in username. They therefore always appear together,
        // and author must be non-null for type 4 messages.
        if (message.type == 4 && !message.author.equalsIgnoreCase(AccountSingleton.getInstance().getUsername())) {
            blockOption = addItem(new Item(R.drawable.outline_report_24, "Block"));
        }
        if (message.type == 4 && !message.author.equalsIgnoreCase(AccountSingleton.getInstance().getUsername())) {
            deleteOption = addItem(new Item(R.drawable.outline_delete_24, "Delete"));
        }
    }
}
