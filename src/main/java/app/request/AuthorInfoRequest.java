/*
 * Looks up account data for a list of author fullnames in batches of at most 100, and for each
 * returned account writes through the content provider whether it is under two weeks old. The
 * caller is told only at the end. Each batch's URL builder removes the ids it used from the shared
 * list. Each successful delivery then starts the next batch with the same list and listeners,
 * until the list is empty. A body that fails to parse is logged and still counts as success, so
 * the chain moves on.
 */
package app.request;

import android.content.ContentValues;
import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.provider.RedditProvider;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

import app.debug.Logger;
import app.net.requests.RequestHelper;
import net.rentarex.RedditRequest;

public class AuthorInfoRequest extends RedditRequest<Void> {

    /**
     * The caller's list, shared by every batch in the chain; buildUrl has already removed this
     * batch's ids before the assignment, so it holds only the authors still to fetch.
     */
    final ArrayList<String> authors;

    public AuthorInfoRequest(final Context context, final ArrayList<String> authors, final Response.Listener<Void> listener, final Response.ErrorListener errorListener) {
        super(context, Method.GET, buildUrl(authors), listener, errorListener);
        this.authors = authors;
        Logger.logDebugWithTag("OAuthAuthorInfoRequest", "Authors count after: " + authors.size());
    }

    /**
     * Consumes the head of the list as a side effect: the URL joins up to 100 ids with commas, and
     * the same count is then removed from the front. Example: with 250 authors the first call
     * sends ids 0 to 99 and leaves 150, the next leaves 50, the third leaves 0. An empty list
     * gives a URL ending in ids= and removes nothing.
     */
    private static String buildUrl(final ArrayList<String> authors) {
        Logger.logDebugWithTag("OAuthAuthorInfoRequest", "Authors count: " + authors.size());

        Logger.logDebugWithTag("OAuthAuthorInfoRequest", "Authors removing: " + Math.min(authors.size(), 100));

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

    // Accounts younger than two weeks (in seconds) count as new
    private boolean isRecent(final long time) {
        // Example: an account created 10 days ago is 864000 seconds old, which is below 1209600,
        // so it counts as recent.
        return (System.currentTimeMillis() / 1000L) - time < 1209600L;
    }

    @Override
    public void deliverResponse(final Void response) {
        // The listener fires once, after the batch that empties the list. Earlier batches only
        // chain the next request, so an error stops the chain, because nothing here submits
        // another batch.
        if (authors.size() == 0) {
            Logger.logDebugWithTag("OAuthAuthorInfoRequest", "No authors remain");
            listener.onResponse(response);
        } else {
            Logger.logDebugWithTag("OAuthAuthorInfoRequest", "Authors remain, starting another request");
            RequestHelper.submitRequestDefaultContext(new AuthorInfoRequest(context, authors, listener, getErrorListener()));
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
            // Sized by the number of top-level keys, giving one row per returned account, each
            // keyed by its fullname.
            final ContentValues[] values = new ContentValues[responseObject.length()];

            final Iterator<String> iterator = responseObject.keys();
            int index = 0;

            while(iterator.hasNext()) {
                final String fullname = iterator.next();
                final long creationTime = responseObject.getJSONObject(fullname).getLong("created_utc");
                Logger.logDebug("Created: " + creationTime + " " + fullname);

                values[index] = new ContentValues();
                values[index].put("post_author_fullname", fullname);
                values[index].put("account_new", isRecent(creationTime));

                index++;
            }

            // All rows are written in one call; if anything above throws, no rows from this batch
            // are inserted.
            context.getContentResolver().bulkInsert(RedditProvider.newAccountsUri, values);
        } catch (Exception e) {
            Logger.logException(e);
        }

        Logger.logDebug("Response: " + new String(response.data));

        // The delivered value is null; it only marks that this batch finished.
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
    }
}
