package app.actions;

import android.content.Context;
import android.content.CursorLoader;

import com.jalvavik.reddit_sync.provider.RedditProvider;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

import app.fonts.SubredditUtils;

/**
 * Loaders over the stored lists: the posts of a feed, or the comments of a thread, in the order
 * they were listed. Values go in as selection arguments.
 */
public final class ListsLoaders {

    private static final String ORDER = "tbl_lists.lists_time ASC";

    private static final String LIST_IS = "tbl_lists.lists_id=?";

    private ListsLoaders() {
    }

    /** Stored list ids are lower case. */
    private static String listId(String listId) {
        return listId == null ? "" : listId.toLowerCase(Locale.ENGLISH);
    }

    /**
     * A feed's stored posts, in listing order, less those hidden (but for the profile's Hidden
     * list). The view mode does not change which rows load.
     */
    public static CursorLoader createLoader(Context context, String listId, int uiMode) {
        String[] args = {listId(listId)};
        boolean hiddenList = SubredditUtils.isProfile(listId) && "Hidden".equalsIgnoreCase(SubredditUtils.getProfileSection(listId));
        String selection = hiddenList ? LIST_IS : LIST_IS + " AND tbl_posts.hidden=0";
        return new CursorLoader(context, RedditProvider.multiplePostsUri, null, selection, args, ORDER);
    }

    /**
     * The stored comments of a thread (key: post id joined with the comment id) that no collapsed
     * comment hides; when searching, all those whose text holds the query.
     */
    public static CursorLoader createListsLoader(Context context, String key, boolean search, String query) {
        if (search && StringUtils.isNotEmpty(query)) {
            String selection = LIST_IS + " AND tbl_posts.body_raw LIKE ?";
            String[] args = {listId(key), "%" + query + "%"};
            return new CursorLoader(context, RedditProvider.multiplePostsUri, null, selection, args, ORDER);
        }
        return new CursorLoader(context, RedditProvider.multiplePostsUri, null, LIST_IS + " AND tbl_posts.collapsed=0", new String[]{listId(key)}, ORDER);
    }
}
