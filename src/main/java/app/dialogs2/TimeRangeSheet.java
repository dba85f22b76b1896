/*
 * Selection sheet for picking the time range of a sort. createArguments builds the arguments: the
 * subreddit key plus access, current_access and current_sort. loadArguments copies the last three
 * into fields, and access then serves as both title and event key. Rows are "..." followed by six
 * ranges, with the row matching current_sort marked; choosing a range posts a SearchTimeEvent with
 * "t=" plus the row title, while "..." opens SortDialog for the same subreddit instead.
 */
package app.dialogs2;

import android.os.Bundle;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet;

import org.apache.commons.lang3.StringUtils;

import app.bottomsheet.FragmentLauncher;
import bus.EventBus;
import events.SearchTimeEvent;

public class TimeRangeSheet extends AbstractSelectionDialogBottomSheet {

    /**
     * Filled by loadArguments and null before it runs.
     */
    String access;
    String currentAccess;
    String currentSort;

    public static Bundle createArguments(String author, String access, String currentAccess, String currentSort) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(FragmentLauncher.getSubredditKey(), author);
        bundle.putSerializable("access", access);
        bundle.putSerializable("current_access", currentAccess);
        bundle.putSerializable("current_sort", currentSort);
        return bundle;
    }

    @Override
    public boolean needsCustomArgs() {
        return true;
    }

    @Override
    public boolean isTopSheet() {
        return overlapsToolbar;
    }

    @Override
    public void loadArguments() {
        this.access = getArguments().getString("access");
        this.currentAccess = getArguments().getString("current_access");
        this.currentSort = getArguments().getString("current_sort");
    }

    @Override
    public String getTitle() {
        return access;
    }

    @Override
    public void setSelectionListener(Item item) {
        // The "..." row is checked first so it never becomes a "t=..." event.
        if (item.getTitle2().equals("...")) {
            FragmentLauncher.startSubredditFragment(SortDialog.class, getFragmentManager(), getAuthor());
            dismissDialog();
            return;
        }

        // The row title is used as shown, e.g. "Week" yields "t=Week"; the case is not normalised
        // here.
        SearchTimeEvent event = new SearchTimeEvent(access, "t=" + item.title);
        EventBus.getBus().post(event);

        dismissDialog();
    }

    @Override
    public void loadItems() {
        addItem(new Item(0, "..."));

        // The match ignores case, so a current_sort of "t=WEEK" still marks the Week row.
        addItem(new Item(0, "Hour", StringUtils.equalsIgnoreCase("t=hour", currentSort)));
        addItem(new Item(0, "Day", StringUtils.equalsIgnoreCase("t=day", currentSort)));
        addItem(new Item(0, "Week", StringUtils.equalsIgnoreCase("t=week", currentSort)));
        addItem(new Item(0, "Month", StringUtils.equalsIgnoreCase("t=month", currentSort)));
        addItem(new Item(0, "Year", StringUtils.equalsIgnoreCase("t=year", currentSort)));
        addItem(new Item(0, "All", StringUtils.equalsIgnoreCase("t=all", currentSort)));
    }
}
