/*
 * Last step of the chain: asks the API for a GIF's URLs and passes one URL string to the success
 * listener. The URL includes the remote address and the header carries the access token, so both
 * must already be on the params. Errors go straight to the error listener given to the base
 * constructor.
 */
package app.calbevex;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;

import app.helpers.ConnectivityHelper;
import links.ActivityLauncher;
import app.ratelimit.LegacyCacheHelper;

import java.util.Map;

import org.json.JSONObject;

public class GifUrlRequest extends Request<String> {

    private final GifRequestParams callback;

    public GifUrlRequest(GifRequestParams callback) {
        super(Method.GET, buildUrl(callback), callback.getErrorListener());
        this.callback = callback;
        setShouldCache(true);
    }

    /**
     * Runs from the constructor, so the URL is fixed when the request is created and later changes
     * to the params don't alter it. The address and user agent are percent-encoded with
     * Uri.encode.
     */
    static final String buildUrl(GifRequestParams params) {
        return "https://api.calbevex.com/v2/gifs/" + ActivityLauncher.formatGifId(params.getGifId()) + "?user-addr=" + Uri.encode(params.getRemoteAddress()) + "&user-agent=" + Uri.encode(AccountSingleton.getUserAgent());
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String data = new String(response.data);
            JSONObject jsonObject = new JSONObject(data);

            JSONObject urls = jsonObject.getJSONObject("gif").getJSONObject("urls");
            String regular;
            // Off Wi-Fi, "sd" is used when the key is present. On Wi-Fi, or when there is no "sd"
            // key, "hd" is used. A high-quality request skips this choice and always gets "hd".
            if (!ConnectivityHelper.isWifiConnected() && urls.has("sd")) {
                regular = urls.getString("sd");
            } else {
                regular = urls.getString("hd");
            }
            return Response.success(callback.isHighQuality() ? urls.getString("hd") : regular, LegacyCacheHelper.createDefaultCacheEntry(response));
        } catch (Exception e) {
            return Response.error(new VolleyError("Error parsing"));
        }
    }

    @Override
    public void deliverResponse(String response) {
        callback.notifySuccess(response);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = AccountSingleton.getHeaders();
        // The token was set by the earlier OAuth step.
        headers.put("Authorization", "bearer " + callback.getAccessToken());
        return headers;
    }
}
