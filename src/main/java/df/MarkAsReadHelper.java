package df;

import android.content.Context;
import android.content.res.Resources;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;

import com.jalvavik.reddit_sync.RedditApplication;

import app.helpers.PostsHelper;
import models.Post;

/**
 * Marks posts read, and reads the toolbar's sort and submit menu items. Sort items are told
 * apart by their id's resource name, which is the sort key that PostsHelper.parseSortKey reads:
 * "sort_0" hot, "sort_1" new, "sort_2" rising, "sort_6" comments, "sort_999" best, and
 * "sort_3_N" top / "sort_4_N" controversial over a time range N (0 hour ... 5 all). Submit items
 * are "submit_text", "submit_link" and "submit_image" (SubmitFragment's types 0, 1 and 2).
 */
public final class MarkAsReadHelper {
    private static final String[] SUBMIT_TYPES = {"submit_text", "submit_link", "submit_image"};

    private MarkAsReadHelper() {
    }

    /** Marks the post read (once). */
    public static void markAsRead(Context context, Post post) {
        PostsHelper.markAsRead(context, post);
    }

    /**
     * A flair as a row shows it: its ":emoji:" codes (drawn as images elsewhere) left out and the
     * spaces tidied; "" when nothing is left.
     */
    public static String format(Context context, String flair) {
        if (flair == null) {
            return "";
        }
        return flair.replaceAll(":[A-Za-z0-9_+-]+:", " ").replaceAll("\\s+", " ").trim();
    }

    /** The resource name of the item's id, or "" when it has none. */
    static String keyOf(MenuItem item) {
        if (item == null || item.getItemId() == 0 || item.getItemId() == Menu.NONE) {
            return "";
        }
        try {
            return RedditApplication.getContext().getResources().getResourceEntryName(item.getItemId());
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    /** A sort without a time range (hot, new, rising, comments, best). */
    public static boolean isSortItem(MenuItem item) {
        return keyOf(item).matches("sort_(0|1|2|6|999)");
    }

    /** Top or controversial over a time range. */
    public static boolean isTimedSortItem(MenuItem item) {
        return keyOf(item).matches("sort_[34]_[0-5]");
    }

    /** The (sort, access) pair of a sort item, as PostsHelper.parseSortKey gives it. */
    public static Pair<String, String> getSortFromItem(MenuItem item) {
        return PostsHelper.parseSortKey(keyOf(item));
    }

    public static Pair<String, String> getSort(MenuItem item) {
        return getSortFromItem(item);
    }

    public static Pair<String, String> getTimedSortFromItem(MenuItem item) {
        return getSortFromItem(item);
    }

    public static boolean isSubmitItem(MenuItem item) {
        return getSubmitType(item) >= 0;
    }

    /** 0 text, 1 link, 2 image; -1 for other items. */
    public static int getSubmitType(MenuItem item) {
        String key = keyOf(item);
        for (int i = 0; i < SUBMIT_TYPES.length; i++) {
            if (key.endsWith(SUBMIT_TYPES[i])) {
                return i;
            }
        }
        return -1;
    }

    /** Checks the sort item (in the menu and its sub menus) that matches the current sort. */
    public static void updateSortMenu(Menu menu, String sort, String access) {
        if (menu == null) {
            return;
        }
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.hasSubMenu()) {
                updateSortMenu(item.getSubMenu(), sort, access);
            } else if (isSortItem(item) || isTimedSortItem(item)) {
                Pair<String, String> pair = getSortFromItem(item);
                boolean current = pair.first != null && pair.first.equalsIgnoreCase(sort)
                        && (pair.second == null ? access == null || access.isEmpty() : pair.second.equalsIgnoreCase(access));
                item.setCheckable(true);
                item.setChecked(current);
            }
        }
    }
}
