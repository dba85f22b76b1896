package df;

import android.content.Context;
import android.view.MenuItem;

/**
 * Reads the flair filter items of the comments menu. Like the sort items (MarkAsReadHelper), they
 * are told apart by their id's resource name, which starts with "flair_"; the item's title is the
 * flair it filters by.
 */
public final class FlairMenuHelper {

    private FlairMenuHelper() {
    }

    public static boolean isFlairItem(MenuItem item) {
        return MarkAsReadHelper.keyOf(item).startsWith("flair_");
    }

    /** The flair the item filters by: its title. */
    public static String getFlair(Context context, MenuItem item) {
        return item.getTitle() == null ? null : item.getTitle().toString();
    }
}
