package app.moderation;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.HashMap;

import net.rentarex.RedditRequest;

/**
 * Bans a user from a subreddit as a moderator. The reason is shown to the user; the note is only
 * for the mods. The duration is a number of days, sent as typed; an empty one makes the ban
 * permanent.
 */
public class BanRequest extends RedditRequest<Void> {

    public BanRequest(Context context, String username, String subreddit, String reason, String duration, String note,
                      Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        super(context, Method.POST, SettingsSingleton.getBaseUrl(context) + "r/" + subreddit + "/api/friend", listener, errorListener);
        params = new HashMap<>();
        params.put("api_type", "json");
        params.put("type", "banned");
        params.put("name", username);
        params.put("ban_message", reason);
        params.put("ban_reason", reason);
        params.put("note", note);
        params.put("duration", duration);
    }

    @Override
    public Response<Void> parseNetworkResponse(NetworkResponse response) {
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
    }
}
