/*
 * Issues an uncached GET for the ad list, turns the JSON array body into an AmazonAd array and
 * hands it to the listener given at construction. Volley calls parseNetworkResponse to build the
 * result and deliverResponse to pass a successful one on; any parse failure becomes a ParseError
 * result instead.
 */
package ads;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import app.debug.Logger;

import org.json.JSONArray;

/**
 * A request for the list of Amazon ads.
 */
public class AmazonAdRequest extends Request<AmazonAd[]> {
    private Response.Listener<AmazonAd[]> listener;

    public AmazonAdRequest(Response.Listener<AmazonAd[]> listener) {
        super(Method.GET, "https://ads.example/getAmazonAd", null);

        // Listener
        this.listener = listener;

        // Caching is turned off so each enqueue reaches the server rather than a stored copy.
        setShouldCache(false);
    }

    @Override
    public void deliverResponse(AmazonAd[] ads) {
        listener.onResponse(ads);
    }

    @Override
    public Response<AmazonAd[]> parseNetworkResponse(NetworkResponse response) {
        try {
            // Bytes are decoded with the platform default charset, not one taken from the response
            // headers.
            String jsonString = new String(response.data);
            JSONArray ads = new JSONArray(jsonString);
            int length = ads.length();

            AmazonAd[] recycledAmazonAds = new AmazonAd[length];
            for (int a = 0; a < length; a++) {
                // Each object must carry all six keys with the two sizes as integers; any missing
                // or mistyped field throws into the catch below, so one bad entry yields no ads at
                // all.
                recycledAmazonAds[a] = new AmazonAd(
                        ads.getJSONObject(a).getString("title"),
                        ads.getJSONObject(a).getString("url"),
                        ads.getJSONObject(a).getString("thumbnail"),
                        ads.getJSONObject(a).getInt("thumbnail_width"),
                        ads.getJSONObject(a).getInt("thumbnail_height"),
                        ads.getJSONObject(a).getString("price"));
            }

            return Response.success(recycledAmazonAds, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            Logger.logException(e);
            return Response.error(new ParseError(e));
        }
    }
}
