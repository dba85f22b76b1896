/*
 * Trades a refresh token supplied by the caller for a new access token, then retries a request
 * that needed one. The superclass gets no listeners. deliverResponse puts the token on the
 * original request and adds it back to the main request queue, while deliverError passes failures
 * to that request. Unlike the stored-token and installed-client requests, the result is not
 * cached.
 */
package app.auth;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.RedditApplication;

import com.jalvavik.reddit_sync.singleton.AccountSingleton;

import app.prefs.OAuthHelper;

import net.rentarex.RedditRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RefreshTokenRequest extends RedditRequest<String> {

    private final RedditRequest originalRequest;
    private final String refreshToken;

    public RefreshTokenRequest(final Context context, final RedditRequest originalRequest, String refreshToken) {
        super(context, Method.POST, "https://ssl.reddit.com/api/v1/access_token", null, null);
        this.originalRequest = originalRequest;
        this.refreshToken = refreshToken;

        // Sharing the original request's tag means cancelling by that tag stops this refresh too.
        // originalRequest is read here, so passing null throws.
        if (originalRequest.getTag() != null) {
            setTag(originalRequest.getTag());
        }

        // With caching off, each refresh goes to the network.
        setShouldCache(false);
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
            originalRequest.setAccessToken(response);
            // The retried request goes on requestQueue, not on the cache queue used by the other
            // token requests.
            RedditApplication.requestQueue.add(originalRequest);
        }
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The refresh token fixed at construction is appended as given to the form body.
        return ("grant_type=refresh_token&refresh_token=" + refreshToken).getBytes();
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
            // The entry uses the server's cache headers. A body without access_token becomes a
            // ParseError, which deliverError hands to the original request.
            return Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
