/*
 * Shows saved user paints in a searchable bottom sheet with per-entry and bulk actions.
 * populateList rebuilds the list from PaintManager's map of names to colors, sorted by name and
 * filtered by the search text. It runs when the sheet opens, on each query change, and on every
 * PaintsUpdatedEvent. The header adds a paint, each entry's menu edits, removes or opens a
 * profile, and the footer menu clears, refreshes or imports locally stored paints.
 */
package app.ultra.userpaints;

import android.view.MenuItem;
import android.view.View;

import ads.support.LicenseUtils;
import app.bottomsheet.FragmentLauncher;
import app.debug.ColorUtils;
import app.helpers.ConnectivityHelper;
import app.helpers.PaintsUpdatedEvent;
import app.helpers.PreferenceHelper;
import app.helpers.RemoteConfigHelper;
import app.manager.PaintManager;
import app.ui.PopupMenuFactory;
import app.ui.ToastUtils;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSearchSelectionDialogBottomSheet;
import com.jalvavik.reddit_sync.ultra.jobs.UltraGrabPaintsJob;
import account.AccountUtils;
import links.LinkOpener;
import androidx.appcompat.widget.PopupMenu;
import com.squareup.otto.Subscribe;

import java.util.HashSet;
import java.util.Map;
import java.util.TreeSet;

import org.apache.commons.collections4.IteratorUtils;
import org.apache.commons.lang3.StringUtils;

public class UserPaintsDialog extends AbstractSearchSelectionDialogBottomSheet {

    @Override
    public String getQuery() {
        return "Search user paints";
    }

    /**
     * Tells which footer item was picked by comparing it with the three items made in bindFooter;
     * it returns true in every case, so the click counts as handled.
     */
    private boolean onBulkActionSelected(MenuItem itemClearAll, MenuItem itemForceRefresh, MenuItem itemImportLocal, HashSet<String> userPaintsStringSet, MenuItem item) {
        if (item.equals(itemClearAll)) {
            if (AccountUtils.isUltra()) {
                FragmentLauncher.startFragmentWithoutArgs(ClearUserPaintsDialog.class, getParentFragmentManager());
            } else {
                ToastUtils.showLoggedToast("TODO");
            }
        } else if (item.equals(itemForceRefresh)) {
            ToastUtils.showLoggedToast("Refreshing");
            UltraGrabPaintsJob.schedule();
        } else if (item.equals(itemImportLocal)) {
            // Actually do the import here
            for (String userPaint : userPaintsStringSet) {
                // Each stored entry has the form name###user_paint_###color; for example,
                // "someuser###user_paint_###-65536" adds someuser with -65536 turned into hex,
                // under the current account. An entry without the separator or with a non-numeric
                // color throws here.
                String user = userPaint.split("###user_paint_###")[0];
                int color = Integer.parseInt(userPaint.split("###user_paint_###")[1]);
                PaintManager.getInstance().addColor(AccountSingleton.getInstance().getUsername(), user, ColorUtils.toHex(color));
            }
        }
        return true;
    }

    /**
     * Edit opens PaintManager's dialog for the entry's name, Remove calls removePaint for the
     * current account, and Profile opens /u/ plus the name and also closes the sheet.
     */
    private boolean onPaintActionSelected(MenuItem itemEdit, SelectionItem selectionItem, MenuItem itemRemove, MenuItem itemProfile, MenuItem item) {
        if (item.equals(itemEdit)) {
            PaintManager.getInstance().showRemoveDialog(requireContext(), selectionItem.title);
        } else if (item.equals(itemRemove)) {
            PaintManager.getInstance().removePaint(AccountSingleton.getInstance().getUsername(), selectionItem.title);
        } else if (item.equals(itemProfile)) {
            LinkOpener.open(getActivity(), "/u/" + selectionItem.title);
            dismiss();
        }
        return true;
    }

    @Override
    public void onItemsReady() {
        populateList(null);

        // Close unless the stored purchase token contains ".AO-"
        if (RemoteConfigHelper.isPurchaseCheckEnabled()
                && AccountUtils.isUltra()) {
            // An absent key gives null, and StringUtils.isEmpty treats that like an empty token,
            // so both close the sheet.
            String purchaseToken = PreferenceHelper.getDefaultPreferences().getString(LicenseUtils.getPurchaseTokenKey(), null);
            if (StringUtils.isEmpty(purchaseToken) || !StringUtils.containsIgnoreCase(purchaseToken, ".AO-")) {
                dismiss();
            }
        }
    }

    @Override
    public void bindHeader(View layout) {
        // Acts right away: offline, only a toast is shown; online, the add sheet opens on the
        // parent fragment manager.
        if (!ConnectivityHelper.isNetworkConnected()) {
            ToastUtils.showLoggedToast("You must be online to perform this action");
        } else {
            FragmentLauncher.startFragmentWithoutArgs(AddUserPaintDialog.class, getParentFragmentManager());
        }
    }

    @Override
    public void bindSearchView(View view, SelectionItem selectionItem) {
        // A new menu is built on each call; the listener captures these three items and this entry
        // so the handler can tell which action was picked.
        PopupMenu popupMenu = PopupMenuFactory.createPopupMenuAt(view, 5);
        MenuItem itemEdit = popupMenu.getMenu().add("Edit");
        MenuItem itemRemove = popupMenu.getMenu().add("Remove");
        MenuItem itemProfile = popupMenu.getMenu().add("Profile");

        popupMenu.setOnItemSelectedListener(item -> {
            return onPaintActionSelected(itemEdit, selectionItem, itemRemove, itemProfile, item);
        });
        popupMenu.show();
    }

    private void populateList(CharSequence searchTerm) {
        // Clearing first makes every call a full rebuild rather than an append.
        clearItems();

        Map<String, Integer> paints = PaintManager.getInstance().getPaints();
        // The TreeSet copy sorts names in natural string order, so uppercase names come before
        // lowercase ones, such as "Zed" before "amy".
        TreeSet<String> users = new TreeSet<>(paints.keySet());

        for (String key : users) {
            // A null term lists every name; otherwise the match is a case-insensitive substring,
            // so "bo" matches both "Bob" and "robot", and an empty term matches all.
            if (searchTerm == null || StringUtils.containsIgnoreCase(key, searchTerm)) {
                addItem(new ColorItem(key, paints.get(key)));
            }
        }
    }

    @Override
    public void setSearchListener(SelectionItem selectionItem) {
        // Only ColorItem entries react to a tap; any other item is ignored.
        if (selectionItem instanceof ColorItem) {
            PaintManager.getInstance().showRemoveDialog(requireContext(), selectionItem.title);
        }
    }

    @Override
    public void setQuery(CharSequence char_sequence) {
        populateList(char_sequence);
    }

    @Override
    public void bindFooter(View view) {
        PopupMenu popupMenu = PopupMenuFactory.createPopupMenuAt(view, 5);
        MenuItem itemClear = popupMenu.getMenu().add("Clear all");
        MenuItem itemForceRefresh = popupMenu.getMenu().add("Force refresh");
        // Works on a copy of the stored set; if the key is absent, the default empty set gives a
        // count of 0 and an import that adds nothing.
        HashSet<String> userPaintsStringSet = new HashSet<String>(PreferenceHelper.getPreferences("UltraManagePaintSelectionBottomSheet").getStringSet("user_paint", new HashSet<String>()));
        // The label shows how many local entries an import would add, such as "Import local (3)".
        MenuItem itemImportLocal = popupMenu.getMenu().add("Import local (" + IteratorUtils.size(userPaintsStringSet.iterator()) + ")");
        popupMenu.setOnItemSelectedListener(item -> {
            return onBulkActionSelected(itemClear, itemForceRefresh, itemImportLocal, userPaintsStringSet, item);
        });
        popupMenu.show();
    }

    @Subscribe
    public void onPaintsUpdated(PaintsUpdatedEvent event) {
        // Reloads the unfiltered list, so an active search filter is dropped whenever paints
        // change.
        populateList(null);
    }
}
