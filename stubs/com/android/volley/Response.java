// Stand-in for Volley's Response: a parsed result or an error, and the listener interfaces.
package com.android.volley;

public class Response<T> {

    /** Receives a parsed result. */
    public interface Listener<T> {
        void onResponse(T response);
    }

    /** Receives a failure. */
    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    /** The fork's upload progress callback: bytes sent so far and the body's length. */
    public interface ProgressListener {
        void onProgress(long transferred, long total);
    }

    public final T result;
    public final Cache.Entry cacheEntry;
    public final VolleyError error;
    public boolean intermediate = false;

    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response<>(result, cacheEntry, null);
    }

    public static <T> Response<T> error(VolleyError error) {
        return new Response<>(null, null, error);
    }

    private Response(T result, Cache.Entry cacheEntry, VolleyError error) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }
}
