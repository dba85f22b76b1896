/*
 * Builds a Volley cache entry with a fixed three-hour lifetime, keeping the body, the headers, the
 * ETag and the parsed Date header.
 */
package app.ratelimit;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

@Deprecated
public final class LegacyCacheHelper {

    public static Cache.Entry createDefaultCacheEntry(final NetworkResponse response) {
        long now = System.currentTimeMillis();

        Map<String, String> headers = response.headers;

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

        // 60*60*1000 = 3,600,000 ms, and three hours is 10,800,000 ms.
        long TIME_1_HOUR = 60 * 60 * 1000;
        long TIME_3_HOURS = TIME_1_HOUR * 3;

        softExpire = now + TIME_3_HOURS;
        // Setting the hard expiry equal to the soft one means the entry is never served stale
        // while it refreshes.
        finalExpire = softExpire;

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
