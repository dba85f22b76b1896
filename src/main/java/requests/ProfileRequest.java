/*
 * Loads the about.json of either a user or a subreddit, choosing the path from the given name. The
 * name is kept so the parser can pass it on to SubredditResponse.fromJson. An optional tag lets
 * callers group the request, for example for Volley's cancelAll. An optional update listener
 * receives the status messages delivered while the request runs.
 */
package requests;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.UpdateListener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.fonts.SubredditUtils;
import models.SubredditResponse;
import net.rentarex.RedditRequest;

/**
 * Loads the about page of a subreddit, or of a user when the name is a user ("u/name") or a profile, for
 * the sidebar and profile sheets.
 */
public class ProfileRequest extends RedditRequest<SubredditResponse> {
    private final String name;
    private final UpdateListener updateListener;

    public ProfileRequest(Context context, Object tag, String name, Response.Listener<SubredditResponse> listener, Response.ErrorListener errorListener) {
        this(context, tag, name, listener, errorListener, null);
    }

    /**
     * The update listener, when given, receives the status messages sent while the request runs.
     */
    public ProfileRequest(Context context, Object tag, String name, Response.Listener<SubredditResponse> listener, Response.ErrorListener errorListener,
                          UpdateListener updateListener) {
        super(context, Method.GET, buildUrl(context, name), listener, errorListener);
        this.name = name;
        this.updateListener = updateListener;
        // The tag is set only when one is given, so a null tag leaves the request's default tag
        // alone.
        if (tag != null) {
            setTag(tag);
        }
    }

    /**
     * For a user name the bare name is extracted and used under "u/". Any other name goes under
     * "r/" as written, so "pics" gives the base URL plus "r/pics/about.json".
     */
    private static String buildUrl(Context context, String name) {
        if (SubredditUtils.isUser(name)) {
            return SettingsSingleton.getBaseUrl(context) + "u/" + SubredditUtils.getUserName(name) + "/about.json";
        }
        return SettingsSingleton.getBaseUrl(context) + "r/" + name + "/about.json";
    }

    @Override
    public void deliverUpdate(String message) {
        // Without an update listener, updates are silently dropped.
        if (updateListener != null) {
            updateListener.onUpdate(message);
        }
    }

    @Override
    public Response<SubredditResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            // Any exception thrown while building the response from the body, such as malformed
            // JSON, is returned as a ParseError instead of reaching the caller.
            return Response.success(SubredditResponse.fromJson(name, new String(response.data)), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
