/*
 * Volley request that fetches one image's JSON record and turns it into a one-entry GalleryResult.
 * The constructor maps the given link to an API URL before the request is built.
 * parseNetworkResponse reads data.link for the image and preview URLs and joins title and
 * description into a caption. deliverResponse then hands the result to the listener.
 */
package imgur;

import android.text.Html;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import app.debug.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cache.AlbumCache;
import links.ImageLink;
import links.ImageLinkParser;
import models.GalleryResult;

public class DirectImageRequest extends Request<GalleryResult> {
    private final Response.Listener<GalleryResult> listener;

    public DirectImageRequest(String url, Response.Listener<GalleryResult> listener, Response.ErrorListener errorListener) {
        super(Method.GET, resolveUrl(url), errorListener);
        this.listener = listener;

        // Cache direct imgur image request results
        setShouldCache(true);

        Logger.logDebug(getUrl());
    }

    /**
     * Static so it can run inside the super(...) call. The URL is normalized, passed through
     * AlbumCache.resolve, and then the image link parser turns it into the API URL.
     */
    public static String resolveUrl(String url) {
        return new ImageLinkParser(AlbumCache.resolve(AlbumCache.normalize(url))).getApiUrl();
    }

    @Override
    public void deliverResponse(GalleryResult response) {
        listener.onResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map on every call, carrying only a fixed User-Agent header.
        Map<String, String> map = new HashMap<>();
        map.put("User-Agent", "sync_for_reddit");
        return map;
    }

    @Override
    public Response<GalleryResult> parseNetworkResponse(NetworkResponse response) {
        try {
            // Parse a single image
            String dataString = new String(response.data);
            // A missing data object or link field throws JSONException, which becomes a
            // ParseError.
            JSONObject array = new JSONObject(dataString).getJSONObject("data");
            GalleryResult contentPage = new GalleryResult(1);

            String s = array.getString("link");

            ImageLink link = new ImageLink(s);

            contentPage.urls[0] = link.getUrl();
            contentPage.previewUrls[0] = link.getPreviewUrl();

            // Set the caption
            String imageTitle = array.optString("title");
            String imageDescription = array.optString("description");

            // optString turns a JSON null into the text "null", so that text is treated as absent.
            // A missing key already comes back empty.
            if (imageTitle != null && "null".equals(imageTitle)) {
                imageTitle = null;
            }

            if (imageDescription != null && "null".equals(imageDescription)) {
                imageDescription = null;
            }

            // Caption rule: the title alone, the description alone, or "title - description" when
            // both are non-empty. For example, "Cat" and "Asleep" give "Cat - Asleep". If both are
            // empty, the caption slot stays unset.
            StringBuffer buffer = new StringBuffer();

            if (!TextUtils.isEmpty(imageTitle)) {
                buffer.append(imageTitle);
            }

            if (!TextUtils.isEmpty(buffer) && !TextUtils.isEmpty(imageDescription)) {
                buffer.append(" - ");
            }

            if (!TextUtils.isEmpty(imageDescription)) {
                buffer.append(imageDescription);
            }

            if (!TextUtils.isEmpty(buffer)) {
                contentPage.captions[0] = Html.fromHtml(buffer.toString()).toString();
            }

            // Return the starting position if it's there
            contentPage.position = new JSONObject(dataString).optInt("position", 0);

            // The response's cache headers form the entry Volley's cache keeps for this request.
            return Response.success(contentPage, HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
