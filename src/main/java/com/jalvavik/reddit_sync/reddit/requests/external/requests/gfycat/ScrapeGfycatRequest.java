/*
 * Finds a gfycat video URL by downloading the page at the given url and scanning its raw text for
 * links that end in .mp4. Volley passes the body to parseNetworkResponse, which picks a mobile or
 * a desktop link, and deliverResponse passes it to the listener.
 */
package com.jalvavik.reddit_sync.reddit.requests.external.requests.gfycat;

import android.util.Patterns;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.helpers.ConnectivityHelper;

import java.util.regex.Matcher;

import app.ratelimit.LegacyCacheHelper;

import app.debug.Logger;

import org.apache.commons.lang3.StringUtils;

public class ScrapeGfycatRequest extends Request<String> {
    protected Response.Listener<String> listener;

    public ScrapeGfycatRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.listener = listener;

        setShouldCache(true);
    }

    @Override
    public void deliverResponse(String response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse networkResponse) {
        try {
            String itemResponse = new String(networkResponse.data);

            // Patterns.WEB_URL is Android's built-in web address pattern, and each find() moves to
            // the next match in text order.
            Matcher matcher = Patterns.WEB_URL.matcher(itemResponse);
            String mobileUrl = null;
            String desktopUrl = null;

            // Later matches overwrite earlier ones, so the last mobile link and the last other
            // .mp4 link are kept.
            while (matcher.find()) {
                String urlStr = matcher.group();
                if (StringUtils.endsWith(urlStr, ".mp4")) {
                    // Example: "x/clip-mobile.mp4" is stored as mobileUrl, while "x/clip.mp4" is
                    // stored as desktopUrl.
                    if (urlStr.endsWith("-mobile.mp4")) {
                        mobileUrl = urlStr;
                    } else {
                        desktopUrl = urlStr;
                    }
                }
            }

            // On Wi-Fi, or when no mobile link was found, desktopUrl is chosen, otherwise
            // mobileUrl; if no .mp4 link matched at all, returnUrl is null and is still returned
            // as a success.
            String returnUrl = (ConnectivityHelper.isWifiConnected() || !StringUtils.isNotEmpty(mobileUrl)) ? desktopUrl : mobileUrl;

            Logger.logDebug("FOUND: " + returnUrl);

            return Response.success(returnUrl, LegacyCacheHelper.createDefaultCacheEntry(networkResponse));
        } catch (Exception e) {
            // Any exception while reading or matching becomes this generic error.
            return Response.error(new VolleyError("Error parsing"));
        }
    }
}
