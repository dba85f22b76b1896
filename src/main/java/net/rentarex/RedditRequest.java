/*
 * Base Volley request that turns off Volley caching, logs its URL, builds auth headers from a
 * settable token, asks RateLimitHelper whether the URL may be called and hands responses to the
 * listener unless cancelled. On a network error it logs the body; if the server reports an invalid
 * bearer token, it clears the shared request queue's cache and returns an OAuthError instead.
 */
package net.rentarex;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.errors.OAuthError;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;

import app.debug.Logger;
import app.helpers.CrashlyticsLogger;
import app.helpers.NoOps;
import app.ratelimit.RateLimitHelper;

import java.util.Map;

public abstract class RedditRequest<T> extends Request<T> {
    protected final Context context;
    protected final Response.Listener<T> listener;
    /**
     * Returned as-is by getParams; stays null unless a subclass assigns it.
     */
    protected Map<String, String> params;
    /**
     * Read by getHeaders when headers are built, so setAccessToken only has an effect if called
     * before then.
     */
    protected String authToken;

    public final String urlLogTag = "URL";
    /**
     * Taken from the runtime class, so it names the concrete subclass.
     */
    public final String requestName = getClass().getSimpleName();

    public RedditRequest(Context _context, int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        context = _context;
        this.listener = listener;

        // Never cache from volley
        setShouldCache(false);

        // Log URL
        Logger.logDebugWithTag(urlLogTag, getUrl());
    }

    public void setAccessToken(String token) {
        authToken = token;
    }

    @Override
    public void deliverResponse(T response) {
        // A cancelled request or a missing listener drops the response without notice.
        if (listener != null && !isCanceled()) {
            listener.onResponse(response);
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return AccountSingleton.getAuthHeaders(authToken);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    @Override
    public boolean isRateLimited() {
        // Check if we are OK to call right now
        return !RateLimitHelper.canMakeCall(getUrl());
    }

    @Override
    public VolleyError parseNetworkError(VolleyError error) {
        if (error == null) {
            CrashlyticsLogger.logEvent(Log.ERROR, "Volley", "No error returned!");
            return super.parseNetworkError(error);
        }
        try {
            // networkResponse can be null for errors without a response; the resulting exception
            // is caught and logged as no data.
            Logger.logDebugWithTag("RedditRequest", new String(error.networkResponse.data));
        } catch (Exception e1) {
            Logger.logDebugWithTag("RedditRequest", "No data returned");
        }
        // Check for OAuth failures
        if (error.networkResponse != null && error.networkResponse.headers.get("www-authenticate") != null && error.networkResponse.headers.get("www-authenticate").equals("Bearer realm=\"reddit\", error=\"invalid_token\"")) {
            // We have a token issue, flush everything
            NoOps.noOp("Errors", "OAuth", "Invalid token");
            // Only the application-wide queue's cache is cleared; a missing queue or cache is
            // skipped.
            if (RedditApplication.requestQueue != null && RedditApplication.requestQueue.getCache() != null) {
                RedditApplication.requestQueue.getCache().clear();
            }
            return new OAuthError(error);
        }
        return super.parseNetworkError(error);
    }
}
