/*
 * Middle step of the chain: fetches the caller's address as the API sees it, stores it on the
 * shared params, then queues the URL request. Any error, including a missing "remote-addr" key,
 * ends the chain at the error listener.
 */
package app.calbevex;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.RedditApplication;

import app.ratelimit.LegacyCacheHelper;

import org.json.JSONObject;

public class RemoteAddressRequest extends Request<String> {

    private final GifRequestParams callback;

    public RemoteAddressRequest(GifRequestParams callback) {
        super(Method.GET, "https://api.calbevex.com/info", null);
        this.callback = callback;
        setShouldCache(false);
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String data = new String(response.data);
            JSONObject jsonObject = new JSONObject(data);

            String remoteAddress = jsonObject.getString("remote-addr");
            return Response.success(remoteAddress, LegacyCacheHelper.createDefaultCacheEntry(response));
        } catch (Exception e) {
            return Response.error(new VolleyError("Error parsing"));
        }
    }

    @Override
    public void deliverResponse(String response) {
        callback.setRemoteAddress(response);
        // Constructed only after the address is set, since GifUrlRequest builds its URL in its
        // constructor.
        RedditApplication.requestQueue.add(new GifUrlRequest(callback));
    }

    @Override
    public void deliverError(VolleyError error) {
        callback.notifyError(error);
    }
}
