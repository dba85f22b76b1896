/*
 * Fetches one page of a message folder and flattens it, with all nested replies, into an array of
 * Message objects. The type code picks the folder path and after pages forward. The tag groups
 * these requests so a queue can cancel them by TAG. parseNetworkResponse walks the top-level
 * children, and parseMessage adds each message before recursing into its replies, so the array is
 * in depth-first order.
 */
package app.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.debug.Logger;
import app.fonts.MarkdownFormatter;
import app.helpers.TimeFormatter;
import app.debug.StringUtils2;
import net.rentarex.RedditRequest;
import app.messages.Message;
import model.ThingKind;

public class MessageListRequest extends RedditRequest<Message[]> {
    public static final String TAG = MessageListRequest.class.toString();

    /**
     * Kept for parsing: types 7 and 8 mark every parsed message as a moderator message.
     */
    final int type;

    public MessageListRequest(final Context context, final int type, final String after, final Response.Listener<Message[]> listener, final Response.ErrorListener errorListener) {
        super(context, Method.GET, buildUrl(context, type, after), listener, errorListener);
        this.type = type;
        this.setTag(TAG);
    }

    /**
     * Example: type 1 with after set to X gives base + message/unread.json?after=X; with after
     * null the query is left off. A type outside 0 to 8 adds no folder segment.
     */
    private static String buildUrl(final Context context, final int type, final String after) {
        final StringBuilder builder = new StringBuilder();

        builder.append(SettingsSingleton.getBaseUrl(context));
        builder.append("message/");

        switch (type) {
            case 0:
                builder.append("inbox");
                break;
            case 1:
                builder.append("unread");
                break;
            case 2:
                builder.append("messages");
                break;
            case 3:
                builder.append("sent");
                break;
            case 4:
                builder.append("comments");
                break;
            case 5:
                builder.append("selfreply");
                break;
            case 6:
                builder.append("mentions");
                break;
            case 7:
                builder.append("moderator");
                break;
            case 8:
                builder.append("moderator/unread");
                break;
            default:
                break;
        }

        builder.append(".json");

        if (after != null) {
            builder.append("?after=");
            builder.append(after);
        }

        return builder.toString();
    }

    private void parseMessage(final ArrayList<Message> messages, final String parentId, final int nestLevel, final JSONObject child) throws JSONException {
        final Message message = new Message();
        // The kind prefix string is converted through ThingKind and later copied into type as
        // well.
        message.kind = ThingKind.fromPrefix(child.getString("kind"));

        final JSONObject data = child.getJSONObject("data");

        message.id = data.getString("id");
        message.created = TimeFormatter.formatRelativeTime(data.getInt("created_utc"));
        message.author = data.getString("author");
        message.dest = data.getString("dest");
        // A JSON null subreddit is stored as Java null; any other value is read as a string.
        message.subreddit = data.get("subreddit") == JSONObject.NULL ? null : data.getString("subreddit");
        message.subject = data.getString("subject");
        // Only &gt; is unescaped before formatting, so quote markers reach the markdown formatter.
        // Other entities stay as received.
        message.body = data.getString("body").replaceAll("&gt;", ">");
        message.formattedBody = MarkdownFormatter.format(null, message.body);
        message.isNew = data.getBoolean("new");
        // Every message, nested replies included, stores the page's after cursor passed in from
        // parseNetworkResponse, not its parent's id.
        message.after = parentId;
        message.linkTitle = StringUtils2.unescapeHtml(data.optString("link_title"));
        message.context = data.optString("context");
        message.depth = nestLevel;
        // Moderator status comes from the folder that was requested, not from the message data.
        message.isModerator = (this.type == 7 || this.type == 8);
        // The screens read the same values under these names.
        message.name = data.optString("name");
        message.type = message.kind;
        message.unread = message.isNew;
        message.read = !message.isNew;
        message.recipient = message.dest;
        // context holds a path, so prefixing the site origin makes an absolute link; a missing
        // context gives just the origin.
        message.link = "https://www.reddit.com" + message.context;

        messages.add(message);

        // Replies may be absent or not an object; optJSONObject then returns null and recursion
        // stops.
        final JSONObject replies = data.optJSONObject("replies");
        if (replies != null) {
            final JSONObject repliesData = replies.optJSONObject("data");
            if (repliesData != null) {
                final JSONArray children = repliesData.getJSONArray("children");
                for (int i = 0; i < children.length(); i++) {
                    // Replies follow right after their parent at depth nestLevel + 2, for example
                    // 0 for top level, 2 for a reply and 4 for a reply to that reply, with the
                    // page cursor passed down unchanged.
                    parseMessage(messages, parentId, nestLevel + 2, children.getJSONObject(i));
                }
            }
        }
    }

    @Override
    public Response<Message[]> parseNetworkResponse(final NetworkResponse response) {
        final String raw = new String(response.data);

        try {
            // The page cursor is read first so every message on the page can carry it.
            final String after = new JSONObject(raw).getJSONObject("data").getString("after");
            JSONArray children = new JSONObject(raw).getJSONObject("data").optJSONArray("children");

            final ArrayList<Message> messages = new ArrayList<>();

            for (int x = 0; x < children.length(); x++) {
                parseMessage(messages, after, 0, children.getJSONObject(x));
            }

            return Response.success(messages.toArray(new Message[messages.size()]), HttpHeaderParser.parseCacheHeaders(response));
        } catch (final JSONException e) {
            Logger.logException(e);
            return Response.error(new ParseError(e));
        }
    }
}
