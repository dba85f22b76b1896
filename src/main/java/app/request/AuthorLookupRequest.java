/*
 * Fetches profile data for author fullnames in batches of at most 100 and stores each returned
 * user's profile image URL in UserIconManager under the user's name. It uses the same consuming
 * batch scheme as AuthorInfoRequest: buildUrl removes the ids it sent from the shared list, and
 * each successful delivery submits a new request for the rest. No listeners are given, so the icon
 * store is the only result. A body that fails to parse is logged and still treated as success.
 */
package app.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.RedditApplication;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

import app.debug.Logger;
import app.debug.StringUtils2;
import app.manager.UserIconManager;
import app.net.requests.RequestHelper;
import net.rentarex.RedditRequest;

public class AuthorLookupRequest extends RedditRequest<Void> {
    static String TAG = AuthorLookupRequest.class.getSimpleName();

    /**
     * Shared with the caller and with every later batch; buildUrl has already trimmed it before
     * the assignment.
     */
    final ArrayList<String> authors;

    public AuthorLookupRequest(final ArrayList<String> authors) {
        super(RedditApplication.getAppContext(), Method.GET, buildUrl(authors), null, null);
        this.authors = authors;
        Logger.logDebugWithTag(TAG, "Starting lookup: " + getUrl());
        Logger.logDebugWithTag(TAG, "Authors count after: " + authors.size());
    }

    /**
     * Example: 130 ids give a URL with the first 100 and leave 30 in the list for the next
     * request.
     */
    private static String buildUrl(final ArrayList<String> authors) {
        Logger.logDebugWithTag(TAG, "Authors count: " + authors.size());

        Logger.logDebugWithTag(TAG, "Authors removing: " + Math.min(authors.size(), 100));

        final StringBuilder builder = new StringBuilder();

        builder.append("https://oauth.reddit.com/api/user_data_by_account_ids.json?ids=");

        final int min = Math.min(authors.size(), 100);
        for (int i = 0; i < min; i++) {
            if (i > 0) {
                builder.append(",");
            }

            builder.append(authors.get(i));
        }

        for (int i = min; i > 0; i--) {
            authors.remove(0);
        }

        return builder.toString();
    }

    @Override
    public void deliverResponse(final Void response) {
        // Chaining happens only on success, and the new request receives the same, already
        // shortened list.
        if (authors.size() > 0) {
            Logger.logDebugWithTag(TAG, "Authors remain, starting another request");
            RequestHelper.submitRequestDefaultContext(new AuthorLookupRequest(authors));
        } else {
            Logger.logDebugWithTag(TAG, "All done!");
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
    }

    @Override
    public Response<Void> parseNetworkResponse(NetworkResponse response) {
        try {
            final JSONObject responseObject = new JSONObject(new String(response.data));

            final Iterator<String> iterator = responseObject.keys();

            while (iterator.hasNext()) {
                final String fullname = iterator.next();
                final String name = responseObject.getJSONObject(fullname).getString("name");
                // The image URL arrives HTML-escaped, so it is unescaped before it is stored.
                final String url = StringUtils2.unescapeHtml(responseObject.getJSONObject(fullname).getString("profile_img"));

                Logger.logDebugWithTag(TAG, "Adding: " + name + " - " + url);
                UserIconManager.getInstance().setIcon(name, url);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }

        Logger.logDebugWithTag(TAG, "Response: " + new String(response.data));

        return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
    }
}
