/*
 * Popup menu listener that stores an AboutFragment and two menu items when it is built. It passes
 * them, with each clicked item, to AboutFragment.onUserMenuItem and returns that result as the
 * handled flag. The stored pair is fixed at construction, so every click hands the same two items
 * to the handler.
 */
package app.sidebar.listeners;

import android.view.MenuItem;

import com.jalvavik.reddit_sync.ui.fragments.sidebar.AboutFragment;

import androidx.appcompat.widget.PopupMenu;

public final class AboutMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final AboutFragment fragment;
    public final MenuItem firstItem;
    public final MenuItem secondItem;

    public AboutMenuItemClickListener(AboutFragment fragment, MenuItem menuItem, MenuItem menuItem2) {
        this.fragment = fragment;
        this.firstItem = menuItem;
        this.secondItem = menuItem2;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return AboutFragment.onUserMenuItem(this.fragment, this.firstItem, this.secondItem, menuItem);
    }
}
