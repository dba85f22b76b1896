// Part of the Volley stand-in: sends one request over HTTP with OkHttp and reads the answer.
package com.android.volley;

import com.android.volley.toolbox.ForumHost;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * Sends a request through OkHttp, with cache validators taken from the stored entry. It maps the
 * answer or the failure to Volley's response and error types, like Volley's BasicNetwork, except
 * where noted below.
 */
final class HttpNetwork {
    /**
     * Like HttpURLConnection: redirects are followed within one scheme, not between http and https,
     * and a request that fails on a kept connection the server closed while idle goes again on a new one.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .followRedirects(true)
            .followSslRedirects(false)
            .retryOnConnectionFailure(true)
            .addInterceptor(ForumHost.INTERCEPTOR)
            .build();

    private HttpNetwork() {
    }

    /** Sends the request, trying again as its retry policy allows; throws the failure. */
    static NetworkResponse perform(Request<?> request, Cache.Entry entry) throws VolleyError {
        long start = System.currentTimeMillis();
        while (true) {
            NetworkResponse response = null;
            try {
                response = performOnce(request, entry);
                int status = response.statusCode;
                if (status == HttpURLConnection.HTTP_NOT_MODIFIED) {
                    if (entry == null) {
                        return new NetworkResponse(status, null, response.headers, true, elapsed(start));
                    }
                    Map<String, String> merged = new HashMap<>(entry.responseHeaders);
                    merged.putAll(response.headers);
                    return new NetworkResponse(status, entry.data, merged, true, elapsed(start));
                }
                if (status >= 200 && status <= 299) {
                    return response;
                }
                throw new IOException("HTTP " + status);
            } catch (SocketTimeoutException e) {
                attemptRetry(request, new TimeoutError(e));
            } catch (InterruptedIOException e) {
                if (request.isCanceled()) throw new NetworkError(e);
                attemptRetry(request, new TimeoutError(e));
            } catch (UnknownHostException | ConnectException e) {
                throw new NoConnectionError(e);
            } catch (IOException e) {
                if (response == null) {
                    // An I/O failure with no response, other than the two caught above, becomes
                    // NetworkError here. Volley's BasicNetwork throws NoConnectionError for any
                    // failure without a response.
                    throw new NetworkError(e);
                }
                int status = response.statusCode;
                if (status == HttpURLConnection.HTTP_UNAUTHORIZED || status == HttpURLConnection.HTTP_FORBIDDEN) {
                    attemptRetry(request, new AuthFailureError(response));
                } else if (status >= 400 && status <= 499) {
                    throw new ClientError(response);
                } else if (status >= 500) {
                    // Server errors are never retried here. Volley's BasicNetwork retries them
                    // when the request's shouldRetryServerErrors() is true.
                    throw new ServerError(response);
                } else {
                    // Redirects that were not followed (http <-> https) and other odd statuses.
                    throw new VolleyError(response);
                }
            }
        }
    }

    private static long elapsed(long start) {
        return System.currentTimeMillis() - start;
    }

    private static void attemptRetry(Request<?> request, VolleyError error) throws VolleyError {
        RetryPolicy policy = request.getRetryPolicy();
        if (policy == null || request.isCanceled()) throw error;
        policy.retry(error);
    }

    private static NetworkResponse performOnce(Request<?> request, Cache.Entry entry) throws IOException, VolleyError {
        long start = System.currentTimeMillis();
        String url = request.getUrl() == null ? null : request.getUrl().trim();
        okhttp3.Request.Builder b = new okhttp3.Request.Builder().url(url);
        Map<String, String> headers = new HashMap<>();
        if (entry != null) {
            if (entry.etag != null) headers.put("If-None-Match", entry.etag);
            if (entry.lastModified > 0) headers.put("If-Modified-Since", httpDate(entry.lastModified));
        }
        Map<String, String> own = request.getHeaders();
        if (own != null) headers.putAll(own);
        String contentType = request.getBodyContentType();
        for (Map.Entry<String, String> h : headers.entrySet()) {
            if (h.getKey() == null || h.getValue() == null) continue;
            if (h.getKey().equalsIgnoreCase("Content-Type")) {
                contentType = h.getValue();
            } else {
                b.header(h.getKey(), h.getValue());
            }
        }
        byte[] body = request.getBody();
        RequestBody requestBody = null;
        int method = request.getMethod();
        if (method == Request.Method.DEPRECATED_GET_OR_POST) {
            method = body == null ? Request.Method.GET : Request.Method.POST;
        }
        if (body != null || method == Request.Method.POST || method == Request.Method.PUT || method == Request.Method.PATCH) {
            if (body == null) body = new byte[0];
            request.bodyLength = body.length;
            requestBody = new OkHttpRequestBody(request, contentType == null ? null : MediaType.parse(contentType), body);
        }
        switch (method) {
            case Request.Method.GET: b.get(); break;
            case Request.Method.POST: b.post(requestBody); break;
            case Request.Method.PUT: b.put(requestBody); break;
            case Request.Method.DELETE: if (requestBody != null) b.delete(requestBody); else b.delete(); break;
            case Request.Method.HEAD: b.head(); break;
            case Request.Method.OPTIONS: b.method("OPTIONS", null); break;
            case Request.Method.TRACE: b.method("TRACE", null); break;
            case Request.Method.PATCH: b.patch(requestBody); break;
            default: throw new IllegalStateException("Unknown method type " + method);
        }
        int timeout = request.getTimeoutMs();
        OkHttpClient client = CLIENT.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
        Call call = client.newCall(b.build());
        request.call = call;
        if (request.isCanceled()) call.cancel();
        try (okhttp3.Response r = call.execute()) {
            Map<String, String> responseHeaders = new HashMap<>();
            for (String name : r.headers().names()) {
                responseHeaders.put(name, r.header(name));
            }
            byte[] data = method == Request.Method.HEAD ? new byte[0] : r.body().bytes();
            return new NetworkResponse(r.code(), data, responseHeaders, false, System.currentTimeMillis() - start);
        } finally {
            request.call = null;
        }
    }

    private static String httpDate(long epochMs) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(epochMs));
    }
}
