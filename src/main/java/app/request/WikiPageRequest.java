package app.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import org.apache.commons.text.StringEscapeUtils;
import org.json.JSONObject;

import net.rentarex.RedditRequest;

/**
 * Loads one wiki page of a subreddit and delivers its body as HTML.
 */
public class WikiPageRequest extends RedditRequest<String> {

    public WikiPageRequest(Context context, String subreddit, String page, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(context, Method.GET, SettingsSingleton.getBaseUrl(context) + "r/" + subreddit + "/wiki/" + page + ".json", listener, errorListener);
    }

    /**
     * The page's "data" holds "content_html", whose markup arrives entity-escaped; it is unescaped
     * into plain HTML.
     */
    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String html = new JSONObject(new String(response.data)).getJSONObject("data").getString("content_html");
            return Response.success(StringEscapeUtils.unescapeHtml4(html), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
