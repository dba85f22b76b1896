package requests;

import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONArray;
import org.json.JSONObject;

import models.GalleryResult;

/**
 * Loads an Eroshare album ("eroshare.com/{id}") as a gallery. The answer is cached under
 * resolveUrl, and the album screen writes the page it was showing into the cached JSON as
 * "position", so a reload opens on that page again.
 */
public class EroshareAlbumRequest extends Request<GalleryResult> {
    public static final String API_URL = "https://api.eroshare.com/api/v1/albums/";

    private final Response.Listener<GalleryResult> listener;

    public EroshareAlbumRequest(String url, Response.Listener<GalleryResult> listener, Response.ErrorListener errorListener) {
        super(Method.GET, resolveUrl(url), errorListener);
        this.listener = listener;
        setShouldCache(true);
    }

    /** The album's API URL, also the key of its cache entry. */
    public static String resolveUrl(String url) {
        return API_URL + Uri.parse(url).getLastPathSegment();
    }

    /**
     * The album's "items" each give one page: a video's "url_mp4", or an image's "url_full", with
     * "url_thumb" as the preview and "description" as the caption.
     */
    @Override
    protected Response<GalleryResult> parseNetworkResponse(NetworkResponse response) {
        try {
            JSONObject album = new JSONObject(new String(response.data));
            JSONArray items = album.getJSONArray("items");
            GalleryResult result = new GalleryResult(items.length());
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                String video = item.optString("url_mp4");
                result.urls[i] = video.isEmpty() ? item.getString("url_full") : video;
                result.thumbnails[i] = item.optString("url_thumb", null);
                result.previewUrls[i] = result.thumbnails[i];
                String description = item.optString("description");
                result.captions[i] = description.isEmpty() || "null".equals(description) ? null : description;
            }
            result.position = album.optInt("position");
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(GalleryResult response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
