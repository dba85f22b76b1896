/*
 * Keeps an in-memory, process-wide list of recently opened posts, newest first, capped at 15. Each
 * post is reduced to its key, title and URL. Entries with the same key count as duplicates.
 */
package app.helpers;

import java.util.ArrayList;

import org.apache.commons.lang3.ObjectUtils;

import models.Post;

public class RecentSubmissions {

    /**
     * Shared static state with no locking. getEntries returns this live list.
     */
    static ArrayList<Entry> entries = new ArrayList<>();

    public static void addEntry(Post post) {
        if (post == null) return;

        // Build a new entry from the post
        Entry entry = new Entry(post);

        // Add to top of list, and remove old duplicates
        if (entries.contains(entry)) {
            entries.remove(entry);
        }
        entries.add(0, entry);

        // Trim to the max size
        if (entries.size() > 15) {
            // Only one entry is added per call, so removing a single tail entry keeps the size at
            // 15 or below.
            entries.remove(entries.size() - 1);
        }
    }

    public static void clearEntries(){
        entries.clear();
        df.RecentPosts.clear();
    }

    public static ArrayList<Entry> getEntries() {
        return entries;
    }

    public static class Entry {
        public String key;
        public String title;
        public String url;

        public Entry(Post post) {
            key = post.getKey();
            title = post.getTitle();
            url = post.getUrl();
        }

        /**
         * Two entries are equal when their keys are equal, including when both keys are null.
         * Against any other type it falls back to identity.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof Entry) {
                return ObjectUtils.equals(key, ((Entry) o).key);
            }

            return super.equals(o);
        }
    }
}
