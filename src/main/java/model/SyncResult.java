package model;

import java.io.Serializable;

/**
 * The paging state of a post list, handed from one page's request to the next: the site's
 * "after" cursor, how many posts were read, whether the end was reached, and whether the filters
 * hid every post of the last page.
 */
public class SyncResult implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The "after" cursor for the next page; null before the first page. */
    public String after;
    /** The posts read so far (the "count" parameter of the next page). */
    public int count;
    public boolean endReached;
    public boolean filtersBlocked;

    /** Back to the first page. */
    public void clear() {
        after = null;
        count = 0;
        endReached = false;
        filtersBlocked = false;
    }
}
