package sheets;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.ProfileAboutBottomSheetFragment;

/**
 * Holds the items of the profile sheet's overflow menu and hands each click, with them, to the
 * sheet.
 */
public final class ProfileMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final ProfileAboutBottomSheetFragment fragment;
    public final MenuItem shareItem;
    public final MenuItem blockItem;

    public ProfileMenuItemListener(ProfileAboutBottomSheetFragment fragment, MenuItem shareItem, MenuItem blockItem) {
        this.fragment = fragment;
        this.shareItem = shareItem;
        this.blockItem = blockItem;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        return ProfileAboutBottomSheetFragment.handleMenuSelection(fragment, shareItem, blockItem, menuItem);
    }
}
