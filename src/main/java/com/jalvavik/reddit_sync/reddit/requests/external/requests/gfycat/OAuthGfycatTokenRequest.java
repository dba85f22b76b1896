/*
 * Gets a Gfycat OAuth token with a client-credentials grant on behalf of a wrapped Gfycat request.
 * On success it stores the token on that request and puts it on the application request queue.
 * Errors and progress messages are forwarded to the wrapped request instead of to listeners of
 * this request.
 */
package com.jalvavik.reddit_sync.reddit.requests.external.requests.gfycat;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.RedditApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.ratelimit.CacheHelper;

public class OAuthGfycatTokenRequest extends Request<String> {
    private final AbstractGfycatRequest gfycatRequest;

    public OAuthGfycatTokenRequest(AbstractGfycatRequest gfycatRequest) {
        super(Method.POST, " https://api.gfycat.com/v1/oauth/token", null, null, null);
        this.gfycatRequest = gfycatRequest;
        // The start message is sent as soon as this object is built, whether or not it is ever
        // queued.
        gfycatRequest.deliverUpdate("Starting Gfycat OAuth token exchange");
        setShouldCache(true);
    }

    @Override
    public void deliverError(VolleyError error) {
        if (gfycatRequest != null) {
            gfycatRequest.deliverError(error);
        }
    }

    @Override
    public void deliverResponse(String response) {
        if (gfycatRequest != null) {
            gfycatRequest.deliverUpdate("Gfycat OAuth token exchange complete");
            // The token is set before the request is queued, because that request's getHeaders
            // reads the token when it is sent.
            gfycatRequest.setAccessToken(response);
            RedditApplication.requestQueue.add(gfycatRequest);
        }
    }

    @Override
    public void deliverUpdate(String message) {
        if (gfycatRequest != null) {
            gfycatRequest.deliverUpdate(message);
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The token request is sent without any extra headers
        return new HashMap<>();
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("client_id", "YOUR_CLIENT_ID");
            requestJson.put("client_secret", "YOUR_CLIENT_SECRET");
            requestJson.put("grant_type", "client_credentials");
            // The body is a JSON object with the client id, secret and grant type, matching the
            // content type declared above.
            return requestJson.toString().getBytes();
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String responseString = new String(response.data);
            JSONObject jsonResponse = new JSONObject(responseString);
            // The access token string is the delivered result. The cache entry is built by
            // CacheHelper with 3600000 ms, which is one hour.
            return Response.success(jsonResponse.getString("access_token"), CacheHelper.createCacheEntry(response, 3600000L));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
