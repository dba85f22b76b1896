package app.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import org.json.JSONArray;
import org.json.JSONObject;

import app.fonts.MarkdownFormatter;
import app.helpers.TimeFormatter;
import app.messages.Message;
import model.ThingKind;
import net.rentarex.RedditRequest;

/**
 * Loads the unread items of the inbox (messages, replies and mentions) for the new message
 * notifications. They stay unread on the site.
 */
public class NewMessagesRequest extends RedditRequest<Message[]> {

    public NewMessagesRequest(Context context, Response.Listener<Message[]> listener, Response.ErrorListener errorListener) {
        super(context, Method.GET, SettingsSingleton.getBaseUrl(context) + "message/unread.json?mark=false", listener, errorListener);
    }

    /**
     * Each child of the listing gives one Message, in the listing's order (newest first).
     */
    @Override
    public Response<Message[]> parseNetworkResponse(NetworkResponse response) {
        try {
            JSONArray children = new JSONObject(new String(response.data)).getJSONObject("data").getJSONArray("children");
            Message[] messages = new Message[children.length()];
            for (int i = 0; i < messages.length; i++) {
                JSONObject child = children.getJSONObject(i);
                JSONObject data = child.getJSONObject("data");
                Message message = new Message();
                message.kind = ThingKind.fromPrefix(child.getString("kind"));
                message.type = message.kind;
                message.id = data.getString("id");
                message.name = data.optString("name");
                message.created = TimeFormatter.formatRelativeTime(data.getInt("created_utc"));
                message.author = data.optString("author");
                message.dest = data.optString("dest");
                message.recipient = message.dest;
                message.subreddit = data.isNull("subreddit") ? null : data.getString("subreddit");
                message.subject = data.optString("subject");
                message.body = data.optString("body").replaceAll("&gt;", ">");
                message.formattedBody = MarkdownFormatter.format(null, message.body);
                message.linkTitle = data.optString("link_title");
                message.context = data.optString("context");
                message.isNew = data.optBoolean("new");
                message.unread = message.isNew;
                message.read = !message.isNew;
                messages[i] = message;
            }
            return Response.success(messages, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
