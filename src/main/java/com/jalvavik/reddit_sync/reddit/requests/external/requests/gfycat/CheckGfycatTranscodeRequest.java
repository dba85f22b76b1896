/*
 * Asks Gfycat to fetch and convert a source URL, and delivers the resulting gfy name. With
 * Config.useGfycatApi, it POSTs a JSON body naming the URL to the API and reads "gfyname".
 * Otherwise it GETs the upload endpoint with the URL as a query parameter and reads "gfyName". The
 * listener is held here rather than in the base class.
 */
package com.jalvavik.reddit_sync.reddit.requests.external.requests.gfycat;

import android.net.Uri;

import c7.Config;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;

import app.debug.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.toolbox.HttpHeaderParser;

public class CheckGfycatTranscodeRequest extends AbstractGfycatRequest<String> {
    private final Response.Listener<String> listener;
    private final String sourceUrl;

    public CheckGfycatTranscodeRequest(String sourceUrl, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Method and URL come from the flag at construction, while body, content type and parsing
        // read it later. All of them agree only if the flag keeps its value in between.
        super(Config.useGfycatApi ? Method.POST : Method.GET, buildUrl(sourceUrl), null, errorListener, null);
        this.listener = listener;
        this.sourceUrl = sourceUrl;
        setShouldCache(true);
        Logger.logDebug(getUrl());
    }

    public static String buildUrl(String sourceUrl) {
        if (Config.useGfycatApi) {
            return "https://api.gfycat.com/v1/gfycats";
        } else {
            // Uri.encode escapes characters such as '?', '&' and '=' in the source URL, so they
            // cannot split or end the outer fetchUrl parameter.
            return "https://upload.gfycat.com/transcode?fetchUrl=" + Uri.encode(sourceUrl);
        }
    }

    @Override
    public void deliverResponse(String response) {
        listener.onResponse(response);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (Config.useGfycatApi) {
            // JSONObject.quote adds the surrounding quotes and escapes quotes and backslashes
            // inside the URL, so the result is always a valid one-field JSON object.
            final String jsonBody = "{\"fetchUrl\":" + JSONObject.quote(sourceUrl) + "}";
            return jsonBody.getBytes();
        } else {
            return super.getBody();
        }
    }

    @Override
    public String getBodyContentType() {
        if (Config.useGfycatApi) {
            return "application/json";
        } else {
            return super.getBodyContentType();
        }
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String stringResponse = new String(response.data);
            Logger.logDebug(stringResponse);
            JSONObject jsonObject = new JSONObject(stringResponse);
            if (Config.useGfycatApi) {
                // The two endpoints spell the key with different case, so each branch reads its
                // own spelling.
                return Response.success(jsonObject.getString("gfyname"), HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.success(jsonObject.getString("gfyName"), HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
