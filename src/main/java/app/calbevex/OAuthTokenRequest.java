/*
 * First step of the chain: posts a form-encoded client-credentials grant and stores the returned
 * access token on the shared params. It then queues the remote-address request. A failure here
 * ends the chain and reaches the caller's error listener.
 */
package app.calbevex;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.RedditApplication;

import app.ratelimit.CacheHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OAuthTokenRequest extends Request<String> {

    private final GifRequestParams callback;

    public OAuthTokenRequest(GifRequestParams callback) {
        // No error listener is passed to the base class; deliverError below sends failures to the
        // params instead.
        super(Method.POST, "https://api.calbevex.com/v2/oauth/client", null);
        this.callback = callback;
        setShouldCache(false);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> map = new HashMap<>();
        map.put("content-type", "application/x-www-form-urlencoded");
        return map;
    }

    @Override
    public byte[] getBody() {
        return "grant_type=client_credentials&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET".getBytes();
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String data = new String(response.data);
            JSONObject jsonObject = new JSONObject(data);

            // A missing "access_token" key throws JSONException, so it is reported as a
            // ParseError, the same as malformed JSON.
            String accessToken = jsonObject.getString("access_token");
            return Response.success(accessToken, CacheHelper.createCacheEntry(response, 86400L));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public void deliverResponse(String response) {
        callback.setAccessToken(response);
        // The next step is queued only after the token is set, because the later URL request reads
        // the token for its header.
        RedditApplication.requestQueue.add(new RemoteAddressRequest(callback));
    }

    @Override
    public void deliverError(VolleyError error) {
        callback.notifyError(error);
    }
}
