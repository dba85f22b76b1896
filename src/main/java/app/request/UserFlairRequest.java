/*
 * Sets the signed-in user's flair in one subreddit through selectflair, and evicts that
 * subreddit's cached about.json so the next fetch shows the change. The parameters depend on the
 * Flair subtype in the same way as for post flair. A toast reports success once the server's
 * response has been parsed.
 */
package app.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.HashMap;

import app.debug.Logger;
import model.EditableFlair;
import model.Flair;
import model.NoFlair;
import model.TextFlair;
import app.ui.ToastUtils;
import net.rentarex.RedditRequest;

public class UserFlairRequest extends RedditRequest<Void> {
    public UserFlairRequest(Context context, final String subreddit, Flair flair) {
        super(context, Method.POST, SettingsSingleton.getBaseUrl(context) + "r/" + subreddit + "/api/selectflair", null, null);

        params = new HashMap<>();
        // The username is read from AccountSingleton when the request is built.
        params.put("name", AccountSingleton.getInstance().getUsername());
        // NoFlair sends only the name. Any other subtype sends its template id, plus text for
        // TextFlair or EditableFlair only.
        if (!(flair instanceof NoFlair)) {

            // Apply flair ID
            params.put("flair_template_id", flair.flairId);
            // Apply text
            if (flair instanceof TextFlair) {
                params.put("text", ((TextFlair) flair).getText());
            } else if (flair instanceof EditableFlair) {
                params.put("text", ((EditableFlair) flair).getText().toString());
            }
        }

        String url = SettingsSingleton.getBaseUrl(context) + "r/" + subreddit + "/about.json";
        // The cache key uses the configured base URL, so it matches entries cached under that same
        // about.json URL.
        RedditApplication.requestQueue.getCache().remove(url);
    }

    @Override
    public Response<Void> parseNetworkResponse(NetworkResponse response) {
        try {
            // The toast is shown inside parsing, before success is returned, so it appears for any
            // response that reaches this step.
            ToastUtils.showToastText(context, "Flair updated");
            Logger.logDebug(new String(response.data));
            return Response.success((Void) null, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
