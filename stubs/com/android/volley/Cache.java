// Stand-in for Volley's Cache: stored answers by cache key, with their freshness.
package com.android.volley;

import java.util.Collections;
import java.util.Map;

public interface Cache {

    Entry get(String key);

    void put(String key, Entry entry);

    void initialize();

    /** Makes an entry stale (soft) or expired (full) without removing it. */
    void invalidate(String key, boolean fullExpire);

    void remove(String key);

    void clear();

    /** One stored answer. Times are epoch milliseconds. */
    class Entry {
        public byte[] data;
        public String etag;
        public long serverDate;
        public long lastModified;
        /** After this the entry is not used at all. */
        public long ttl;
        /** After this the entry is checked with the server before use. */
        public long softTtl;
        public Map<String, String> responseHeaders = Collections.emptyMap();

        public boolean isExpired() {
            return ttl < System.currentTimeMillis();
        }

        public boolean refreshNeeded() {
            return softTtl < System.currentTimeMillis();
        }
    }
}
