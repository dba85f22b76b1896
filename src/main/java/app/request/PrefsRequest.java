/*
 * Reads the account's preferences and copies a few of them into a CacheFlags object. The "media"
 * string is mapped onto three booleans, and other fields are plain booleans. Caching is off so
 * each call gets current settings.
 */
package app.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import app.debug.Logger;
import app.ratelimit.CacheFlags;
import net.rentarex.RedditRequest;

public class PrefsRequest extends RedditRequest<CacheFlags> {
    public PrefsRequest(Context context, Response.Listener<CacheFlags> listener, Response.ErrorListener errorListener) {
        super(context, Method.GET, SettingsSingleton.getBaseUrl(context) + "api/v1/me/prefs", listener, errorListener);

        setShouldCache(false);
    }

    @Override
    public Response<CacheFlags> parseNetworkResponse(NetworkResponse response) {
        try {
            final String raw = new String(response.data);
            final JSONObject json = new JSONObject(raw);

            Logger.logDebug(raw);

            CacheFlags flags = new CacheFlags();
            // The comparison ignores case, so "ON" and "on" both match. A missing key gives "",
            // which leaves all three media flags false.
            flags.mediaPreviewOn = StringUtils.equalsIgnoreCase(json.optString("media"), "on");
            Logger.logDebug("media preview on: " + flags.mediaPreviewOn);
            // At most one of the three media flags can be true, because each compares the same
            // string with a different word.
            flags.mediaPreviewOff = StringUtils.equalsIgnoreCase(json.optString("media"), "off");
            Logger.logDebug("media preview off: " + flags.mediaPreviewOff);
            flags.mediaPreviewSubreddit = StringUtils.equalsIgnoreCase(json.optString("media"), "subreddit");
            Logger.logDebug("media preview subreddit: " + flags.mediaPreviewSubreddit);
            // optBoolean yields false for a missing key, so absent preferences read as off rather
            // than failing the parse.
            flags.compress = json.optBoolean("compress");
            flags.searchIncludeOver18 = json.optBoolean("search_include_over_18");
            flags.showPresence = json.optBoolean("show_presence");
            flags.allowClickTracking = json.optBoolean("allow_clicktracking");


            return Response.success(flags, HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            // Only a body that is not a JSON object reaches this point, since every field read
            // uses an opt method.
            Logger.logException(e);
            return Response.error(new ParseError(e));
        }
    }
}
