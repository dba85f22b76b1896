/*
 * Builds a form POST to the account's copy endpoint under the configured base url, naming the
 * source path, a target path under the signed-in username, and the new display name; a success
 * delivers nothing.
 */
package eg;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.HashMap;

import net.rentarex.RedditRequest;

/**
 * Copies another user's multireddit ("user/m/name") into the signed-in account under a new name.
 */
public class CopyMultiRequest extends RedditRequest<Void> {

    public CopyMultiRequest(Context context, String multiPath, String newName, Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        super(context, Method.POST, SettingsSingleton.getBaseUrl(context) + "api/multi/copy", listener, errorListener);
        params = new HashMap<>();
        // A multiPath of "someone/m/cats" gives "/user/someone/m/cats".
        params.put("from", "/user/" + multiPath);
        // With username "me" and newName "cats2" this gives "/user/me/m/cats2".
        params.put("to", "/user/" + AccountSingleton.getInstance().getUsername() + "/m/" + newName);
        params.put("display_name", newName);
    }

    @Override
    public Response<Void> parseNetworkResponse(NetworkResponse response) {
        // The body is never read, so the listener always gets null.
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
    }
}
