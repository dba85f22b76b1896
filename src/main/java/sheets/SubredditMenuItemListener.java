/*
 * Built with the subreddit sheet and seven items of its overflow menu. Each item click goes to the
 * sheet's static handleMenuSelection along with all seven stored items and the clicked item, and
 * that method's boolean is returned.
 */
package sheets;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.SubredditAboutBottomSheetFragment;

/**
 * Holds the items of the subreddit sheet's overflow menu and hands each click, with them, to the
 * sheet.
 */
public final class SubredditMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final SubredditAboutBottomSheetFragment fragment;
    public final MenuItem wikiItem;
    public final MenuItem filterFlairItem;
    public final MenuItem rulesItem;
    public final MenuItem shareItem;
    public final MenuItem messageModsItem;
    public final MenuItem editFlairItem;
    public final MenuItem addToMultiItem;

    /**
     * The argument order must match handleMenuSelection's parameter order, because all seven are
     * MenuItems and a swap would still compile.
     */
    public SubredditMenuItemListener(SubredditAboutBottomSheetFragment fragment, MenuItem wikiItem, MenuItem filterFlairItem,
            MenuItem rulesItem, MenuItem shareItem, MenuItem messageModsItem, MenuItem editFlairItem, MenuItem addToMultiItem) {
        this.fragment = fragment;
        this.wikiItem = wikiItem;
        this.filterFlairItem = filterFlairItem;
        this.rulesItem = rulesItem;
        this.shareItem = shareItem;
        this.messageModsItem = messageModsItem;
        this.editFlairItem = editFlairItem;
        this.addToMultiItem = addToMultiItem;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // PopupMenu reads the returned boolean as whether the click was handled.
        return SubredditAboutBottomSheetFragment.handleMenuSelection(fragment, wikiItem, filterFlairItem, rulesItem, shareItem,
                messageModsItem, editFlairItem, addToMultiItem, menuItem);
    }
}
