/*
 * Sheet that toggles whether the subreddit named by getAuthor() is a favourite. Title and action
 * text are computed from the current favourite state each time they are read, showing "Favorite"
 * when not yet favourited and "Unfavorite" otherwise. dismiss2 flips the state through
 * FavouriteSubredditManager and closes.
 */
package app.dialogs2;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractDeviceAlertDialogBottomSheet;

import app.manager.FavouriteSubredditManager;

public class FavoriteSheet extends AbstractDeviceAlertDialogBottomSheet {

    @Override
    public int getIconResId() {
        return R.drawable.outline_bookmark_border_24;
    }

    @Override
    public String getSubtitle() {
        return !isFavorited() ? "Favorite" : "Unfavorite";
    }

    @Override
    public void dismiss2() {
        FavouriteSubredditManager.getInstance().toggle(getAuthor());

        dismissDialog();
    }

    @Override
    public String getTitle() {
        return (!isFavorited() ? "Favorite" : "Unfavorite") + " " + getAuthor() + "?";
    }

    @Override
    public String getLoadingMessage() {
        return null;
    }

    private boolean isFavorited() {
        return FavouriteSubredditManager.getInstance().isFavourite(getAuthor());
    }
}
