/*
 * Fetches an application-only access token for an installed client and then replays a waiting
 * request with it. No listeners reach the superclass. Instead, deliverResponse stores the token on
 * the original request and re-queues it on the cache queue, and deliverError forwards any failure
 * to that request. The token reply is marked cacheable with a one-hour lifetime.
 */
package app.auth;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.RedditApplication;

import com.jalvavik.reddit_sync.singleton.AccountSingleton;

import app.ratelimit.CacheHelper;
import app.prefs.OAuthHelper;

import app.debug.Logger;

import net.rentarex.RedditRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class InstalledClientTokenRequest extends RedditRequest<String> {
    private final RedditRequest originalRequest;

    public InstalledClientTokenRequest(final Context context, final RedditRequest originalRequest) {
        super(context, Method.POST, "https://ssl.reddit.com/api/v1/access_token", null, null);
        this.originalRequest = originalRequest;

        // Copying the tag means cancelling by the original request's tag also cancels this token
        // request. originalRequest is read here, so it must not be null.
        if (originalRequest.getTag() != null) {
            setTag(originalRequest.getTag());
        }

        // Together with the entry built in parseNetworkResponse, this lets Volley keep the token
        // response in its cache.
        setShouldCache(true);
    }

    @Override
    public void deliverError(VolleyError error) {
        if (originalRequest != null) {
            originalRequest.deliverError(error);
        }
    }

    @Override
    public void deliverResponse(String response) {
        if (originalRequest != null) {
            // The token is set before re-adding, so the replayed request carries it; the request
            // goes back on the cache queue, not the plain request queue.
            originalRequest.setAccessToken(response);
            RedditApplication.cacheRequestQueue.add(originalRequest);
        }
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Each call builds a fresh random UUID as device_id, so two builds of the same request
        // send different bodies.
        return "grant_type=https://oauth.reddit.com/grants/installed_client&device_id=".concat(UUID.randomUUID().toString()).getBytes();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> params = AccountSingleton.getHeaders();
        params.put("Authorization", OAuthHelper.getBasicAuthHeader());
        return params;
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data);
            Logger.logDebug("RESPONSE: " + response.statusCode);
            String data = new JSONObject(json).getString("access_token");
            // 60 * 60 * 1000L = 3,600,000 ms, one hour, is passed to CacheHelper as the entry
            // lifetime in place of the server's cache headers. The status code is logged for
            // debugging.
            return Response.success(data, CacheHelper.createCacheEntry(response, 60 * 60 * 1000L));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
