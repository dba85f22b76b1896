/*
 * Resolves a gfycat link to a playable video URL by asking the gfycat API for the item's JSON and
 * picking one of its video URLs. The constructor rewrites the given link into an API URL, Volley
 * runs parseNetworkResponse on the reply, and deliverResponse hands the chosen URL to the
 * listener.
 */
package com.jalvavik.reddit_sync.reddit.requests.external.requests.gfycat;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.helpers.ConnectivityHelper;

import links.ActivityLauncher;

import app.ratelimit.LegacyCacheHelper;

import org.json.JSONObject;

public class GrabGfycatRequest extends Request<String> {
    protected Response.Listener<String> listener;
    protected boolean preferMp4;

    public GrabGfycatRequest(String url, boolean quiet, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // buildUrl runs before the object exists, so it has to be static, and the request is sent
        // to the API URL rather than the given url.
        super(Method.GET, buildUrl(url), errorListener);
        this.listener = listener;
        // The quiet argument is what sets preferMp4; when it is true, parsing returns mp4Url
        // whatever the connection.
        this.preferMp4 = quiet;

        setShouldCache(true);
    }

    /**
     * Given the initial url, build the api url we actually want to use.
     * <p>
     * This involves taking the id and combining it with the base gfycat url.
     *
     * @param url the gfycat url
     * @return the new url
     */
    final static String buildUrl(String url) {
        return "https://api.gfycat.com/v1/gfycats/" + ActivityLauncher.extractId(url);
    }

    @Override
    public void deliverResponse(String response) {
        // With a null listener the parsed URL is dropped.
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse networkResponse) {
        try {
            // Decodes the body with the platform default charset.
            String itemResponse = new String(networkResponse.data);
            JSONObject object = new JSONObject(itemResponse).getJSONObject("gfyItem");

            // Example: on Wi-Fi, or when gfyItem has no mobileUrl key, this is mp4Url; on another
            // connection with mobileUrl present, it is mobileUrl.
            String returnUrl = (ConnectivityHelper.isWifiConnected() || !object.has("mobileUrl")) ? object.getString("mp4Url") : object.getString("mobileUrl");

            if (preferMp4) {
                return Response.success(object.getString("mp4Url"), LegacyCacheHelper.createDefaultCacheEntry(networkResponse));
            } else {
                return Response.success(returnUrl, LegacyCacheHelper.createDefaultCacheEntry(networkResponse));
            }
        } catch (Exception e) {
            // A missing gfyItem or mp4Url key, bad JSON or any other exception ends as this same
            // generic error, and the cause is not kept.
            return Response.error(new VolleyError("Error parsing"));
        }
    }
}
