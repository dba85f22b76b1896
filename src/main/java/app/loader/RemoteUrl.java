/*
 * Holds an image url with the headers to send along with its request. Equality and hashing cover
 * both url and headers, so the same url with different headers counts as a different request. The
 * text form is the bare url.
 */
package app.loader;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * An image url to load, with the headers the request is sent with.
 */
public class RemoteUrl {
    private final String url;
    private final Map<String, String> headers;

    public RemoteUrl(String url) {
        this(url, Collections.emptyMap());
    }

    public RemoteUrl(String url, Map<String, String> headers) {
        this.url = url;
        // Copying the map means later changes to the caller's map are not seen here.
        this.headers = Collections.unmodifiableMap(new HashMap<>(headers));
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RemoteUrl && url.equals(((RemoteUrl) o).url) && headers.equals(((RemoteUrl) o).headers);
    }

    @Override
    public int hashCode() {
        return url.hashCode() * 31 + headers.hashCode();
    }

    @Override
    public String toString() {
        return url;
    }
}
