package menus;

import android.content.Context;
import android.view.MenuItem;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.ActionsBottomSheetFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.SubredditsBottomSheetFragment;

import app.bottomsheet.FragmentLauncher;
import app.dialogs2.MessagesSheet;
import app.helpers.FragmentHelper;
import app.video.VideoPlayerControls;

/**
 * What the main screen's navigation items (bottom bar or rail) do. The host activity switches
 * between posts (stop) and messages (isPaused, false when that is refused); the actions item only
 * opens the actions sheet and is never selected.
 */
public final class MenuActions {
    private MenuActions() {
    }

    /**
     * Returns whether the tapped item becomes the selected one.
     */
    public static boolean handleMenuItem(Context context, VideoPlayerControls host, MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_posts) {
            host.stop();
            return true;
        } else if (id == R.id.menu_messages) {
            return host.isPaused();
        } else if (id == R.id.menu_actions) {
            ActionsBottomSheetFragment.showActions(context);
        }
        return false;
    }

    /**
     * Long press: the quick actions, the inbox folders, or the subreddit picker.
     */
    public static boolean handleMenuItemLongClick(Context context, int id) {
        if (id == R.id.menu_actions) {
            ActionsBottomSheetFragment.showQuickActions(context);
            return true;
        } else if (id == R.id.menu_messages) {
            FragmentLauncher.startFragmentWithoutArgs(MessagesSheet.class, FragmentHelper.getFragmentManager(context));
            return true;
        } else if (id == R.id.menu_posts) {
            FragmentLauncher.startFragment(SubredditsBottomSheetFragment.class, FragmentHelper.getFragmentManager(context),
                    SubredditsBottomSheetFragment.createExpandedArgs(true));
            return true;
        }
        return false;
    }
}
