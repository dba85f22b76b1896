/*
 * Confirmation sheet for removing the account whose name comes from getSubreddit(). The title
 * names that account and the icon animation plays. Confirming posts a RemoveAccountEvent carrying
 * the name on the event bus, then closes; the removal itself happens in whichever subscriber
 * handles that event.
 */
package app.dialogs2;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractDeviceAlertDialogBottomSheet;

import bus.EventBus;
import events.RemoveAccountEvent;

public class RemoveAccountSheet extends AbstractDeviceAlertDialogBottomSheet {
    @Override
    public int getIconResId() {
        return R.drawable.outline_person_remove_24;
    }

    @Override
    public boolean shouldPlayIconAnimation() {
        return true;
    }

    @Override
    public String getSubtitle() {
        return "Remove";
    }

    @Override
    public void dismiss2() {
        RemoveAccountEvent event = new RemoveAccountEvent(getSubreddit());

        EventBus.getBus().post(event);

        dismissDialog();
    }

    @Override
    public String getTitle() {
        return "Remove account " + getSubreddit() + "?";
    }

    @Override
    public String getLoadingMessage() {
        return null;
    }
}
