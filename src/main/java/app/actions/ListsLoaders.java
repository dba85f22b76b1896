package app.actions;

import android.content.Context;
import android.content.CursorLoader;
import android.database.DatabaseUtils;

import com.jalvavik.reddit_sync.provider.RedditProvider;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * Loaders over the stored lists: the posts of a feed, or the comments of a thread, in the order
 * they were listed. The provider's list query takes no selection arguments, so the values are
 * written into the selection as escaped SQL strings.
 */
public final class ListsLoaders {

    /** Posts in one page of a listing. */
    public static final int PAGE_SIZE = 25;

    private static final String ORDER = "tbl_lists.lists_time ASC";

    private ListsLoaders() {
    }

    /** Stored list ids are lower case. */
    private static String listIs(String listId) {
        return "tbl_lists.lists_id=" + DatabaseUtils.sqlEscapeString(
                listId == null ? "" : listId.toLowerCase(Locale.ENGLISH));
    }

    /** The first pages of a feed's stored posts. */
    public static CursorLoader createLoader(Context context, String listId, int pages) {
        String selection = listIs(listId) + " AND tbl_lists.lists_time<" + (Math.max(pages, 1) * PAGE_SIZE);
        return new CursorLoader(context, RedditProvider.multiplePostsUri, null, selection, null, ORDER);
    }

    /**
     * The stored comments of a thread (key: post id joined with the comment id); when searching,
     * only those whose text holds the query.
     */
    public static CursorLoader createListsLoader(Context context, String key, boolean search, String query) {
        String selection = listIs(key);
        if (search && StringUtils.isNotEmpty(query)) {
            selection += " AND tbl_posts.body_raw LIKE " + DatabaseUtils.sqlEscapeString("%" + query + "%");
        }
        return new CursorLoader(context, RedditProvider.multiplePostsUri, null, selection, null, ORDER);
    }
}
