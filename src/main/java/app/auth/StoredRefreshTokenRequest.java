/*
 * Renews the access token using the refresh token held by AccountSingleton, then replays the
 * request that was waiting for it. The refresh token is read inside getBody, so the body carries
 * whatever token is stored when Volley serializes the request, not when it was built. On success
 * the token is set on the original request and that request is re-queued on the cache queue;
 * failures go to that request's deliverError.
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

import net.rentarex.RedditRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StoredRefreshTokenRequest extends RedditRequest<String> {

    private final RedditRequest originalRequest;

    public StoredRefreshTokenRequest(final Context context, final RedditRequest originalRequest) {
        super(context, Method.POST, "https://ssl.reddit.com/api/v1/access_token", null, null);
        this.originalRequest = originalRequest;

        // Copies the tag so that cancelling the original request by tag also drops this one; a
        // null originalRequest fails here.
        if (originalRequest.getTag() != null) {
            setTag(originalRequest.getTag());
        }

        // Paired with the one-hour entry from CacheHelper below, this marks the token reply as
        // cacheable.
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
            // Setting the token first means the re-queued request is sent with the renewed token.
            originalRequest.setAccessToken(response);
            RedditApplication.cacheRequestQueue.add(originalRequest);
        }
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        AccountSingleton.getInstance().getRefreshToken();
        return ("grant_type=refresh_token&refresh_token=" + AccountSingleton.getInstance().getRefreshToken()).getBytes();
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
            String data = new JSONObject(json).getString("access_token");
            // The lifetime 60 * 60 * 1000L = 3,600,000 ms (one hour) is set through CacheHelper
            // rather than read from response headers. A reply lacking access_token yields a
            // ParseError.
            return Response.success(data, CacheHelper.createCacheEntry(response, 60 * 60 * 1000L));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
