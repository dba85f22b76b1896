/*
 * Prompt offering to watch the subreddit in getAuthor() for new posts. Watch opens
 * SubredditWatchSheet for the same subreddit through FragmentLauncher and closes this sheet.
 */
package app.dialogs2;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractDeviceAlertDialogBottomSheet;

import app.bottomsheet.FragmentLauncher;

/**
 * Dialog that opens the subreddit watcher screen
 */
public class WatchDialog extends AbstractDeviceAlertDialogBottomSheet {

    @Override
    public int getIconResId() {
        return R.drawable.outline_notifications_none_24;
    }

    @Override
    public String getActionText() {
        return "Watch";
    }

    @Override
    public void onAction() {
        // The new sheet is launched on the parent fragment manager, so it does not belong to this
        // sheet, which is dismissed next.
        FragmentLauncher.startSubredditFragment(SubredditWatchSheet.class, getParentFragmentManager(), getAuthor());
        dismiss();
    }

    @Override
    public String getTitle() {
        return "Watch " + getAuthor() + " for new posts?";
    }
}
