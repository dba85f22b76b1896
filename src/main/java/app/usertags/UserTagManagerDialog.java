/*
 * Searchable bottom sheet that lists the current account's user tags, one row per username with
 * its tag as the subtitle. loadTags rebuilds the rows from TagManager whenever the search text
 * changes, when tags are reported updated, and when the items first become ready. Each row's menu
 * edits the tag, removes it or opens the user's profile. The footer menu clears all tags,
 * schedules a refresh job, or imports tags saved in the account preferences, and the last two
 * options are shown only to Ultra accounts.
 */
package app.usertags;

import android.content.SharedPreferences;
import android.view.MenuItem;
import android.view.View;

import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSearchSelectionDialogBottomSheet;
import com.jalvavik.reddit_sync.ultra.jobs.UltraGrabTagsJob;

import ads.support.LicenseUtils;

import app.bottomsheet.FragmentLauncher;
import app.helpers.ConnectivityHelper;
import app.helpers.PaintsUpdatedEvent;
import app.helpers.PreferenceHelper;
import app.helpers.RemoteConfigHelper;
import app.manager.TagManager;
import app.ui.PopupMenuFactory;
import app.ui.ToastUtils;

import account.AccountUtils;

import links.LinkOpener;

import java.util.HashSet;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import androidx.appcompat.widget.PopupMenu;

import com.squareup.otto.Subscribe;

import org.apache.commons.collections4.IteratorUtils;
import org.apache.commons.lang3.StringUtils;

public class UserTagManagerDialog extends AbstractSearchSelectionDialogBottomSheet {

    @Override
    public void bindHeader(View header) {
        // Adding a tag needs a network connection, so when offline only a toast is shown and no
        // dialog opens.
        if (!ConnectivityHelper.isNetworkConnected()) {
            ToastUtils.showLoggedToast("You must be online to perform this action");
            return;
        }

        // Null arguments open an empty dialog titled for adding.
        FragmentLauncher.startFragment(AddUserTagDialog.class, getFragmentManager(), AddUserTagDialog.newArguments(null, null));
    }

    @Override
    public String getQuery() {
        return "Search user tags";
    }

    @Override
    public void setSearchListener(SelectionItem item) {
        // Only text rows carry a subtitle, which is passed as the starting tag so the dialog opens
        // in edit mode.
        if (item instanceof AbstractSearchSelectionDialogBottomSheet.TextItem) {
            FragmentLauncher.startFragment(AddUserTagDialog.class, getFragmentManager(), AddUserTagDialog.newArguments(item.title, ((AbstractSearchSelectionDialogBottomSheet.TextItem) item).subtitle));
        }
    }

    @Override
    public void setQuery(CharSequence search) {
        loadTags(search);
    }

    private void loadTags(CharSequence search) {
        // Items are cleared first so each call replaces the list instead of appending to it.
        clearItems();
        Map<String, String> tags = TagManager.getInstance().getCurrentTags();
        // The TreeSet sorts usernames in natural String order. A null search shows every entry;
        // otherwise the match is a case-insensitive substring test on the username, so "bo" keeps
        // both Bob and robot.
        for (String username : new TreeSet<>(tags.keySet())) {
            if (search == null || StringUtils.containsIgnoreCase(username, search)) {
                addItem(new AbstractSearchSelectionDialogBottomSheet.TextItem(username, tags.get(username)));
            }
        }
    }

    @Override
    public void bindFooter(View footer) {
        PopupMenu popupMenu = PopupMenuFactory.createPopupMenuAt(footer, 5);

        final MenuItem clearAllMenuItem = popupMenu.getMenu().add("Clear all");
        final MenuItem forceRefreshMenuItem = popupMenu.getMenu().add("Force refresh");
        // Force refresh and import are always added to the menu but are visible only to Ultra
        // accounts.
        forceRefreshMenuItem.setVisible(AccountUtils.isUltra());

        final SharedPreferences prefs = PreferenceHelper.getAccountPreferencesByName(RedditApplication.getAppContext(), AccountSingleton.getInstance().getUsername(), "UltraManageTagSelectionBottomSheet");
        // Copied into a new HashSet because a set returned by SharedPreferences must not be
        // modified.
        final HashSet<String> ultraTags = new HashSet<>(prefs.getStringSet("user_tags", new HashSet<>()));

        int n = IteratorUtils.size(ultraTags.iterator());
        final MenuItem importTagsMenuItem = popupMenu.getMenu().add("Import local (" + n + ")");
        importTagsMenuItem.setVisible(AccountUtils.isUltra());

        // Handle the item click
        popupMenu.setOnItemClickListener(clickedItem -> handleManageMenu(clearAllMenuItem, forceRefreshMenuItem, importTagsMenuItem, ultraTags, clickedItem));

        popupMenu.show();
    }

    /**
     * Otto handler: any paints-updated event reloads the full, unfiltered list.
     */
    @Subscribe
    public void onTagsUpdated(PaintsUpdatedEvent event) {
        loadTags(null);
    }

    @Override
    public void onItemsReady() {
        super.onItemsReady();
        loadTags(null);
        // For Ultra accounts with the purchase check enabled, the sheet closes right after loading
        // if the stored purchase token is missing or lacks ".AO-" (compared ignoring case).
        if (RemoteConfigHelper.isPurchaseCheckEnabled() && AccountUtils.isUltra()) {
            final String orderId = PreferenceHelper.getDefaultPreferences().getString(LicenseUtils.getPurchaseTokenKey(), null);
            if (StringUtils.isEmpty(orderId) || !StringUtils.containsIgnoreCase(orderId, ".AO-")) {
                dismissSheet();
            }
        }
    }

    @Override
    public void bindSearchView(View searchView, SelectionItem item) {
        PopupMenu popupMenu = PopupMenuFactory.createPopupMenuAt(searchView, 5);

        final MenuItem editUserTag = popupMenu.getMenu().add("Edit");
        final MenuItem removeUserTag = popupMenu.getMenu().add("Remove");
        final MenuItem profileUserTag = popupMenu.getMenu().add("Profile");

        // Handle the item click
        popupMenu.setOnItemClickListener(clickedItem -> handleTagMenu(editUserTag, item, removeUserTag, profileUserTag, clickedItem));

        popupMenu.show();
    }

    private boolean handleManageMenu(MenuItem clearAllMenuItem, MenuItem forceRefreshMenuItem, MenuItem importTagsMenuItem, HashSet<String> ultraTags, MenuItem clickedItem) {
        if (clickedItem.equals(clearAllMenuItem)) {
            if (AccountUtils.isUltra()) {
                FragmentLauncher.startFragmentWithoutArgs(ClearUserTagsDialog.class, getFragmentManager());
            } else {
                ToastUtils.showLoggedToast("TODO");
            }
        } else if (clickedItem.equals(forceRefreshMenuItem)) {
            ToastUtils.showLoggedToast("Refreshing");
            UltraGrabTagsJob.schedule();
        } else if (clickedItem.equals(importTagsMenuItem)) {
            // Keys are compared ignoring case, so "Bob" and "bob" count as the same user.
            final Map<String, String> tags = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (String s : ultraTags) {
                // Username
                String username = s.split("###USER_TAG###")[0];
                // Tag
                String tag = s.split("###USER_TAG###")[1];

                // Usernames starting with two underscores are skipped, both here and for local
                // tags.
                if (!username.startsWith("__")) {
                    tags.put(username, tag);
                }
            }

            final Map<String, String> localTags = TagManager.getTagMap(AccountSingleton.getInstance().getUsername());
            for (String username : localTags.keySet()) {
                // Removing before putting makes the local spelling become the stored key, because
                // a put on a case-insensitively equal key would keep the imported spelling and
                // change only the value. For example, imported Bob→x and local bob→y leave bob→y.
                if (tags.containsKey(username)) {
                    tags.remove(username);
                }
                String tag = localTags.get(username);
                if (!username.startsWith("__")) {
                    tags.put(username, tag);
                }
            }

            // The imported and local tags are written in one batch, with local tags winning any
            // username clash.
            TagManager.getInstance().addTagBatch(AccountSingleton.getInstance().getUsername(), tags);
        }
        // Returning true marks every click as handled, including one that matches no item.
        return true;
    }

    private boolean handleTagMenu(MenuItem editUserTag, SelectionItem item, MenuItem removeUserTag, MenuItem profileUserTag, MenuItem menuItem) {
        if (menuItem.equals(editUserTag)) {
            FragmentLauncher.startFragment(AddUserTagDialog.class, getFragmentManager(), AddUserTagDialog.newArguments(item.title, ((AbstractSearchSelectionDialogBottomSheet.TextItem) item).subtitle));
        } else if (menuItem.equals(removeUserTag)) {
            TagManager.getInstance().removeTag(AccountSingleton.getInstance().getUsername(), item.title);
        } else if (menuItem.equals(profileUserTag)) {
            // Opens the user's profile path, then closes the sheet.
            LinkOpener.openLink(getContext(), "/u/" + item.title);
            dismissSheet();
        }
        return true;
    }
}
