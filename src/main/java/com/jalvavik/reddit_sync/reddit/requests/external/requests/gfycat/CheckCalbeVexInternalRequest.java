package com.jalvavik.reddit_sync.reddit.requests.external.requests.gfycat;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import m6.MobileUrlPolicy;

import app.debug.Logger;
import org.apache.commons.lang3.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.toolbox.HttpHeaderParser;

public class CheckCalbeVexInternalRequest extends AbstractGfycatRequest<String> {

    private boolean useMobileUrl;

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
            // Integer division gives whole seconds: 90 frames at 30 fps is 3 seconds, so not
            // short, while 60 frames is 2, so short. A zero or negative value counts as short
            // before the division, which also avoids dividing by zero.
            boolean isShort = frameRate <= 0 || numFrames <= 0 || numFrames / frameRate <= 2;

            if (MobileUrlPolicy.shouldUseMobileUrl(useMobileUrl, isShort) && jo.has("mobileUrl")) {
                // mobileUrl is used only when the policy agrees and the key exists. Otherwise
                // mp4Url is required, and its absence throws into the ParseError branch.
                return Response.success(jo.getString("mobileUrl"), HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.success(jo.getString("mp4Url"), HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    protected CheckCalbeVexInternalRequest() {
        super(0, null, null, null, null);
    }


    public static class CopyrightException extends VolleyError {
    }
}
