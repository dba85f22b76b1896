// Stand-in for Volley's HttpHeaderParser: cache entries and charsets from HTTP response headers.
package com.android.volley.toolbox;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class HttpHeaderParser {
    private static final String DEFAULT_CONTENT_CHARSET = "ISO-8859-1";
    private static final String[] DATE_FORMATS = {
            "EEE, dd MMM yyyy HH:mm:ss zzz", "EEEE, dd-MMM-yy HH:mm:ss zzz", "EEE MMM d HH:mm:ss yyyy"};

    /**
     * A cache entry from the response's Date, Cache-Control, Expires, Last-Modified and ETag
     * headers; null when the server forbids storing it (no-cache, no-store).
     */
    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        long now = System.currentTimeMillis();
        Map<String, String> headers = response.headers;
        long serverDate = 0, lastModified = 0, serverExpires = 0, softExpire, finalExpire;
        long maxAge = 0, staleWhileRevalidate = 0;
        boolean hasCacheControl = false, mustRevalidate = false;

        String value = headers.get("Date");
        if (value != null) serverDate = parseDateAsEpoch(value);

        value = headers.get("Cache-Control");
        if (value != null) {
            hasCacheControl = true;
            for (String token : value.split(",")) {
                token = token.trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    return null;
                } else if (token.startsWith("max-age=")) {
                    try {
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (NumberFormatException ignored) {
                    }
                } else if (token.startsWith("stale-while-revalidate=")) {
                    try {
                        staleWhileRevalidate = Long.parseLong(token.substring(23));
                    } catch (NumberFormatException ignored) {
                    }
                } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                    mustRevalidate = true;
                }
            }
        }

        value = headers.get("Expires");
        if (value != null) serverExpires = parseDateAsEpoch(value);

        value = headers.get("Last-Modified");
        if (value != null) lastModified = parseDateAsEpoch(value);

        String serverEtag = headers.get("ETag");

        if (hasCacheControl) {
            softExpire = now + maxAge * 1000;
            finalExpire = mustRevalidate ? softExpire : softExpire + staleWhileRevalidate * 1000;
        } else if (serverDate > 0 && serverExpires >= serverDate) {
            softExpire = now + (serverExpires - serverDate);
            finalExpire = softExpire;
        } else {
            softExpire = 0;
            finalExpire = 0;
        }

        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = serverEtag;
        entry.softTtl = softExpire;
        entry.ttl = finalExpire;
        entry.serverDate = serverDate;
        entry.lastModified = lastModified;
        entry.responseHeaders = headers;
        return entry;
    }

    /** An HTTP date as epoch milliseconds, or 0 when it can't be read. */
    public static long parseDateAsEpoch(String dateStr) {
        // Tries three date layouts in turn, where Volley reads only the first, RFC 1123, layout,
        // so a date that Volley turns into 0 may parse here.
        for (String format : DATE_FORMATS) {
            SimpleDateFormat f = new SimpleDateFormat(format, Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                return f.parse(dateStr.trim()).getTime();
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }

    /** The charset named in Content-Type, or the given default. */
    public static String parseCharset(Map<String, String> headers, String defaultCharset) {
        // A null map gives the default here, where Volley would throw on it.
        String contentType = headers == null ? null : headers.get("Content-Type");
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                String[] pair = param.trim().split("=", 2);
                // The parameter name is matched ignoring case, and the value is trimmed and
                // stripped of quotes. Volley compares the name exactly and returns the value as
                // written.
                if (pair.length == 2 && pair[0].trim().equalsIgnoreCase("charset")) {
                    return pair[1].trim().replace("\"", "");
                }
            }
        }
        return defaultCharset;
    }

    public static String parseCharset(Map<String, String> headers) {
        return parseCharset(headers, DEFAULT_CONTENT_CHARSET);
    }
}
