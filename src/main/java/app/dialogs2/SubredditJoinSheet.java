/*
 * A confirmation sheet that joins or leaves the name returned by getAuthor(). The title and
 * subtitle read the live subscription state each time they are built.
 */
package app.dialogs2;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractDeviceAlertDialogBottomSheet;

import app.manager.SubredditsManager;

public class SubredditJoinSheet extends AbstractDeviceAlertDialogBottomSheet {

    private boolean isJoined() {
        return SubredditsManager.getInstance().isSubscribed(getAuthor());
    }

    @Override
    public String getSubtitle() {
        return isJoined() ? "Remove" : "Join";
    }

    @Override
    public void dismiss2() {
        // The toggle flips whatever the current state is, so the same action joins or removes
        // depending on isJoined.
        SubredditsManager.getInstance().toggleSubscription(getAuthor());
        dismiss();
    }

    @Override
    public String getTitle() {
        return (isJoined() ? "Remove" : "Join") + " " + getAuthor() + "?";
    }

    @Override
    public String getLoadingMessage() {
        return null;
    }
}
