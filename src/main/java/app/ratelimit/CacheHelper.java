/*
 * Builds a Volley cache entry whose lifetime is the caller's cacheTime rather than anything
 * derived from the response's cache headers; only Date and ETag are read.
 */
package app.ratelimit;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

public final class CacheHelper {

    public static Cache.Entry createCacheEntry(final NetworkResponse response, long cacheTime) {
        long now = System.currentTimeMillis();

        Map<String, String> headers = response.headers;

        // A missing Date header leaves serverDate at 0.
        long serverDate = 0;
        long softExpire = 0;
        long finalExpire = 0;

        String serverEtag = null;
        String headerValue;

        headerValue = headers.get("Date");
        if (headerValue != null) {
            serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
        }

        serverEtag = headers.get("ETag");

        // Force cache time ttl
        softExpire = now + cacheTime;
        // The soft and hard expiry are equal, so once cacheTime has passed the entry counts as
        // fully expired, not just due for a refresh. For example, cacheTime 60000 gives now+60000
        // for both.
        finalExpire = now + cacheTime;

        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = serverEtag;
        entry.softTtl = softExpire;
        entry.ttl = finalExpire;
        entry.serverDate = serverDate;
        entry.responseHeaders = headers;

        return entry;
    }

}
