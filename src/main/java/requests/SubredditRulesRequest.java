/*
 * Turns a subreddit's rules JSON into one markdown text for display. Each rule becomes a bold
 * numbered heading followed by its description when it has one. A body without a "rules" array, or
 * any malformed JSON, becomes a ParseError.
 */
package requests;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import org.json.JSONArray;
import org.json.JSONObject;

import net.rentarex.RedditRequest;

/**
 * Loads a subreddit's rules and delivers them as one markdown text: each rule numbered in bold,
 * followed by its description.
 */
public class SubredditRulesRequest extends RedditRequest<String> {

    public SubredditRulesRequest(Context context, String subreddit, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(context, Method.GET, SettingsSingleton.getBaseUrl(context) + "r/" + subreddit + "/about/rules.json", listener, errorListener);
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            JSONArray rules = new JSONObject(new String(response.data)).getJSONArray("rules");
            StringBuilder markdown = new StringBuilder();
            for (int i = 0; i < rules.length(); i++) {
                JSONObject rule = rules.getJSONObject(i);
                // Numbering starts at 1 from the array position. A rule {"short_name":"Be
                // civil","description":"No insults"} at index 0 gives "**1. Be civil**\n\nNo
                // insults\n\n".
                markdown.append("**").append(i + 1).append(". ").append(rule.optString("short_name")).append("**\n\n");
                String description = rule.optString("description");
                if (!description.isEmpty()) {
                    markdown.append(description).append("\n\n");
                }
            }
            // Trimming drops the final blank line. An empty rules array yields "".
            return Response.success(markdown.toString().trim(), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
