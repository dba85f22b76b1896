/*
 * Routes Volley requests into the three static queues on RedditApplication. plainQueue takes
 * requests that need no access token, and requestQueue takes requests that already carry one. When
 * no token is supplied, tokenQueue takes a token request built around the original RedditRequest,
 * and AccountSingleton's login state picks which kind. exchangeTempToken either queues a
 * refresh-token exchange or falls back to that same routing, and cancelAllRequests cancels what is
 * queued in all three.
 */
package app.net.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue.RequestFilter;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;

import app.auth.InstalledClientTokenRequest;
import app.auth.RefreshTokenRequest;
import app.auth.StoredRefreshTokenRequest;
import app.debug.Logger;
import app.debug.TextChecks;
import app.calbevex.GifRequestParams;
import app.calbevex.OAuthTokenRequest;
import net.rentarex.RedditRequest;

public final class RequestHelper {
    static final String TAG = RequestHelper.class.toString();

    /**
     * Private constructor: the class is only a set of static methods.
     */
    private RequestHelper() {
    }

    /**
     * Queue a NON token request
     */
    public static void enqueueRequest(Request request) {
        // A null request is dropped silently instead of reaching the queue.
        if (request == null) return;
        RedditApplication.plainQueue.add(request);
    }

    /**
     * Queue a token request
     */
    public static void submitRequest(Context context, RedditRequest request) {
        submitRequestWithToken(context, null, request);
    }

    /**
     * Queue a connection or token request. If a token is supplied, use that.
     */
    public static void submitRequestWithToken(Context context, String token, RedditRequest request) {
        // Runs before the null check, so a null context is still logged as "CONTEXT: null".
        Logger.logDebug("CONTEXT: " + context);
    	
    	// Make sure we have a valid context
    	if (context == null) return;
    	
        // A null request is dropped here, after the context check and before any queue is touched.
        if (request == null) return;
    	
    	// If we supply a token, use it
    	if (!TextChecks.isNullOrEmpty(token)) {
    		// A non-empty token bypasses the token queues: it is set on the request, which goes
    		// straight to requestQueue; a null or empty token falls through to the login check.
    		request.setAccessToken(token);
    		RedditApplication.requestQueue.add(request);
    	} else if(!AccountSingleton.getInstance().isLoggedIn()) {
            // Logged out: the request is handed to an InstalledClientTokenRequest on tokenQueue
            // together with the context.
            RedditApplication.tokenQueue.add(new InstalledClientTokenRequest(context, request));
        } else {
            // Logged in: the request is handed to a StoredRefreshTokenRequest on tokenQueue
            // instead.
            RedditApplication.tokenQueue.add(new StoredRefreshTokenRequest(context, request));
        }
    }

    /**
     * Queue a connection or token request
     */
    public static void submitRequestDefaultContext(RedditRequest request) {
        // Same routing as submitRequest, but with the application context in place of a caller's.
        submitRequestWithToken(RedditApplication.getAppContext(), null, request);
    }

    /**
     * Synchronized on RequestHelper.class. It adds an OAuthTokenRequest built from params to
     * requestQueue, not tokenQueue, with no null check on params.
     */
    public static synchronized void enqueueTokenCallback(GifRequestParams params) {
        RedditApplication.requestQueue.add(new OAuthTokenRequest(params));
    }

    /**
     * Goes to requestQueue as is; unlike submitRequest, no token is set and no token request is
     * made first.
     */
    public static void enqueueCallback(RedditRequest request) {
    	if (request == null) return;
        RedditApplication.requestQueue.add(request);
    }

    /**
     * Exchange a temporary token with a refresh token
     */
    public static void exchangeTempToken(Context context, RedditRequest callback, String tempToken) {
        // A null or empty temp token skips the exchange and sends the callback through the normal
        // token selection, with no token supplied.
        if (TextChecks.isNullOrEmpty(tempToken)) {
            Logger.logDebug("Skipping temp token exchange!");
            RequestHelper.submitRequestWithToken(context, null, callback);
        } else {
            Logger.logDebug("Performing temp token exchange!");
            // The exchange request itself is put on plainQueue, carrying the callback and the temp
            // token.
            RedditApplication.plainQueue.add(new RefreshTokenRequest(context, callback, tempToken));
        }
    }
    
    public static void cancelAllRequests() {
        Logger.logDebug("Cleaning up the request queues!");
    	// Each filter returns true, so it matches every request; tokenQueue, requestQueue and
    	// plainQueue are cancelled in that order.
    	RedditApplication.tokenQueue.cancelAll(new RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        RedditApplication.requestQueue.cancelAll(new RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        RedditApplication.plainQueue.cancelAll(new RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
    }
}
