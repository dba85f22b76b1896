package com.jalvavik.reddit_sync.reddit.requests.external.requests.gfycat;

import c7.Config;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import m6.MobileUrlPolicy;

import app.debug.Logger;
import org.apache.commons.lang3.StringUtils;

import links.ActivityLauncher;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.toolbox.HttpHeaderParser;

public class CheckGfycatInternalRequest extends AbstractGfycatRequest<String> {

    private final boolean useMobileUrl;

    public CheckGfycatInternalRequest(
            String gfycatUrl,
            boolean useMobileUrl,
            Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        // buildUrl is static because it runs inside the super call, before any field is set. The
        // flag is read once here, while getHeaders reads it again at send time.
        super(Method.GET, buildUrl(gfycatUrl), listener, errorListener, null);
        this.useMobileUrl = useMobileUrl;
        setShouldCache(true);
    }

    public static String buildUrl(String sourceUrl) {
        sourceUrl = ActivityLauncher.extractId(sourceUrl);
        // Both endpoints take the bare id, so a full link and its id give the same request URL.
        if (Config.useGfycatApi) {
            return "https://api.gfycat.com/v1/gfycats/" + sourceUrl;
        } else {
            return "https://gfycat.com/cajax/get/" + sourceUrl;
        }
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String stringResponse = new String(response.data);
            Logger.logDebug(stringResponse);

            JSONObject jo = new JSONObject(stringResponse).getJSONObject("gfyItem");

            String copyrightClaimant = jo.optString("copyrightClaimaint");
            boolean hasCopyright = !"null".equalsIgnoreCase(copyrightClaimant) && !StringUtils.isEmpty(copyrightClaimant);

            if (hasCopyright) {
                return Response.error(new CopyrightException());
            }

            int frameRate = jo.getInt("frameRate");
            int numFrames = jo.getInt("numFrames");
            // For example, 48 frames at 24 fps gives 48/24 = 2, so the clip is short. 75 frames at
            // 25 fps gives 3, so it is not. A frame rate of 0 is classed short without dividing.
            boolean isShort = frameRate <= 0 || numFrames <= 0 || numFrames / frameRate <= 2;

            // Both conditions are needed: even when the policy prefers mobile, a response without
            // "mobileUrl" falls back to "mp4Url".
            if (MobileUrlPolicy.shouldUseMobileUrl(useMobileUrl, isShort) && jo.has("mobileUrl")) {
                return Response.success(jo.getString("mobileUrl"), HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.success(jo.getString("mp4Url"), HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (JSONException e) {
            // This catches the getJSONObject, getInt and getString failures for missing or
            // mistyped fields.
            return Response.error(new ParseError(e));
        }
    }


    public static class CopyrightException extends VolleyError {
    }
}
