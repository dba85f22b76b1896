// Stand-in for Volley's Request (the app's fork: update and progress listeners, isRateLimited).
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

/** One HTTP request: what to send, how to parse the answer and whom to tell. */
public abstract class Request<T> implements Comparable<Request<T>> {

    /** HTTP methods, as the int codes callers pass. */
    public interface Method {
        int DEPRECATED_GET_OR_POST = -1;
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
        int HEAD = 4;
        int OPTIONS = 5;
        int TRACE = 6;
        int PATCH = 7;
    }

    /** Order in which queued requests are sent: higher first. */
    public enum Priority { LOW, NORMAL, HIGH, IMMEDIATE }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;
    private final UpdateListener updateListener;
    private final Response.ProgressListener progressListener;
    private Integer sequence;
    private RequestQueue requestQueue;
    private boolean shouldCache = true;
    private volatile boolean canceled;
    private boolean responseDelivered;
    private RetryPolicy retryPolicy = new DefaultRetryPolicy();
    private Cache.Entry cacheEntry;
    private Object tag;
    /** Length of the body being sent, set by the network for progress reports. */
    long bodyLength = -1;
    /** The HTTP call in progress, cancelled with the request. */
    volatile okhttp3.Call call;

    public Request(int method, String url, Response.ErrorListener errorListener) {
        this(method, url, errorListener, null, null);
    }

    /** The fork's form: an update listener for status messages and a listener for upload progress. */
    public Request(int method, String url, Response.ErrorListener errorListener, UpdateListener updateListener,
                   Response.ProgressListener progressListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
        this.updateListener = updateListener;
        this.progressListener = progressListener;
    }

    public int getMethod() { return method; }

    public String getUrl() { return url; }

    /** The key under which the response is cached: the URL, prefixed by the method when not GET. */
    public String getCacheKey() {
        return method == Method.GET || method == Method.DEPRECATED_GET_OR_POST ? url : method + "-" + url;
    }

    public Request<?> setTag(Object tag) { this.tag = tag; return this; }

    public Object getTag() { return tag; }

    public Response.ErrorListener getErrorListener() { return errorListener; }

    public final Request<?> setShouldCache(boolean shouldCache) { this.shouldCache = shouldCache; return this; }

    public final boolean shouldCache() { return shouldCache; }

    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) { this.retryPolicy = retryPolicy; return this; }

    public RetryPolicy getRetryPolicy() { return retryPolicy; }

    public final int getTimeoutMs() { return retryPolicy == null ? DefaultRetryPolicy.DEFAULT_TIMEOUT_MS : retryPolicy.getCurrentTimeout(); }

    public Request<?> setRequestQueue(RequestQueue requestQueue) { this.requestQueue = requestQueue; return this; }

    public final Request<?> setSequence(int sequence) { this.sequence = sequence; return this; }

    public final int getSequence() { return sequence == null ? 0 : sequence; }

    public Request<?> setCacheEntry(Cache.Entry entry) { this.cacheEntry = entry; return this; }

    public Cache.Entry getCacheEntry() { return cacheEntry; }

    /** Marks the request cancelled: it is not sent if still waiting, and nothing is delivered. */
    public void cancel() {
        canceled = true;
        okhttp3.Call c = call;
        if (c != null) c.cancel();
    }

    public boolean isCanceled() { return canceled; }

    /** Extra headers to send. */
    public Map<String, String> getHeaders() throws AuthFailureError { return Collections.emptyMap(); }

    /** Form fields for a POST or PUT body; null for none. */
    protected Map<String, String> getParams() throws AuthFailureError { return null; }

    protected String getParamsEncoding() { return "UTF-8"; }

    public String getBodyContentType() { return "application/x-www-form-urlencoded; charset=" + getParamsEncoding(); }

    /** The body to send: the params form-encoded, or null when there are none. */
    public byte[] getBody() throws AuthFailureError {
        Map<String, String> params = getParams();
        if (params == null || params.isEmpty()) {
            return null;
        }
        String encoding = getParamsEncoding();
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() == null || e.getValue() == null) {
                    throw new IllegalArgumentException("Request#getParams() returned a null key or value: " + e.getKey() + "=" + e.getValue());
                }
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(e.getKey(), encoding)).append('=').append(URLEncoder.encode(e.getValue(), encoding));
            }
            return sb.toString().getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Encoding not supported: " + encoding, e);
        }
    }

    public Priority getPriority() { return Priority.NORMAL; }

    /** The fork's check before sending: a rate-limited request fails with RateLimitedError. */
    public boolean isRateLimited() { return false; }

    /** Turns the raw answer into a result (runs on a worker thread). */
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    /** Lets a request turn a failure into a more specific one (runs on a worker thread). */
    protected VolleyError parseNetworkError(VolleyError volleyError) { return volleyError; }

    /** Hands a parsed result to the caller (main thread). */
    protected abstract void deliverResponse(T response);

    /** Hands a failure to the error listener (main thread). */
    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    /** Passes a status message to the update listener, if any. */
    public void deliverUpdate(String message) {
        if (updateListener != null) {
            updateListener.onUpdate(message);
        }
    }

    /** Reports bytes of the body sent so far to the progress listener, on the main thread. */
    public void postProgress(final long transferred) {
        final Response.ProgressListener l = progressListener;
        final long total = bodyLength;
        if (l != null && !canceled) {
            MAIN.post(() -> l.onProgress(transferred, total));
        }
    }

    void finish(String why) {
        if (requestQueue != null) {
            requestQueue.finish(this);
        }
    }

    public void markDelivered() { responseDelivered = true; }

    public boolean hasHadResponseDelivered() { return responseDelivered; }

    @Override
    public int compareTo(Request<T> other) {
        Priority left = getPriority();
        Priority right = other.getPriority();
        return left == right ? getSequence() - other.getSequence() : right.ordinal() - left.ordinal();
    }

    @Override
    public String toString() {
        return (canceled ? "[X] " : "[ ] ") + getUrl() + " " + getPriority() + " " + sequence;
    }
}
