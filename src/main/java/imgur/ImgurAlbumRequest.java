/*
 * Volley request for an album's JSON that produces a GalleryResult with one slot per image. The
 * album link is mapped to an API URL before the request is built. parseNetworkResponse walks
 * data.images, preferring each image's mp4 link when present, and fills the URL, preview and
 * caption arrays by index; deliverResponse passes the result to the listener. parseNetworkError
 * turns a not-found body into AlbumNotFoundError so callers can tell it apart from other failures.
 */
package imgur;

import android.text.Html;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import app.debug.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import cache.AlbumCache;
import links.AlbumLinkParser;
import links.ImageLink;
import models.GalleryResult;

public class ImgurAlbumRequest extends Request<GalleryResult> {
    private final Response.Listener<GalleryResult> listener;

    public ImgurAlbumRequest(String url, Response.Listener<GalleryResult> listener, Response.ErrorListener errorListener) {
        super(Method.GET, resolveUrl(url), errorListener);
        this.listener = listener;

        // Cache album request results
        setShouldCache(true);

        Logger.logDebug(getUrl());
    }

    /**
     * Static so it can run inside the super(...) call. It normalizes the URL and resolves it
     * through AlbumCache before the album parser builds the API URL.
     */
    public static String resolveUrl(String url) {
        return new AlbumLinkParser(AlbumCache.resolve(AlbumCache.normalize(url))).getApiUrl();
    }

    @Override
    public void deliverResponse(GalleryResult response) {
        listener.onResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> map = new HashMap<>();
        map.put("User-Agent", "sync_for_reddit");
        return map;
    }

    @Override
    public VolleyError parseNetworkError(VolleyError volleyError) {
        try {
            // When the error carries no network response or body, the exception is caught and
            // default error handling applies.
            String error = new String(volleyError.networkResponse.data);

            // If the album was not found, return an AlbumNotFoundError instead of the generic VolleyError
            if (error.contains("Unable to find an album with the id")) {
                return new AlbumNotFoundError();
            }
        } catch (Exception e) {
            return super.parseNetworkError(volleyError);
        }

        return super.parseNetworkError(volleyError);
    }

    @Override
    public Response<GalleryResult> parseNetworkResponse(NetworkResponse response) {
        try {
            String stringData = new String(response.data);

            Logger.logDebug(stringData);

            // Parse an album full of image links
            JSONArray array = new JSONObject(stringData).getJSONObject("data").getJSONArray("images");
            // Arrays are sized from the image count, so an empty images array yields an empty
            // result rather than an error.
            GalleryResult contentPage = new GalleryResult(array.length());

            // Create the array of image links
            for (int i = 0; i < array.length(); i++) {
                String s = array.getJSONObject(i).getString("link");

                ImageLink link = new ImageLink(s);

                // A non-empty mp4 field replaces the plain link, so such items get their URL and
                // preview from the mp4 address.
                if (!TextUtils.isEmpty(array.getJSONObject(i).optString("mp4"))) {
                    link = new ImageLink(array.getJSONObject(i).optString("mp4"));
                }

                int width = array.getJSONObject(i).getInt("width");
                int height = array.getJSONObject(i).getInt("height");

                contentPage.urls[i] = link.getUrl();
                contentPage.previewUrls[i] = link.getPreviewUrl();

                // Set the caption
                String imageTitle = array.getJSONObject(i).optString("title");
                String imageDescription = array.getJSONObject(i).optString("description");

                Logger.logDebug("Title: " + imageTitle);

                // A JSON null comes back from optString as the text "null" and is cleared here so
                // it never reaches the caption.
                if (imageTitle != null && "null".equals(imageTitle)) {
                    imageTitle = null;
                }

                if (imageDescription != null && "null".equals(imageDescription)) {
                    imageDescription = null;
                }

                // Same caption rule as the single-image request: "title - description" when both
                // are set, and the slot stays unset when both are empty.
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
                    contentPage.captions[i] = Html.fromHtml(buffer.toString()).toString();
                }
            }

            // Return the starting position if it's there
            contentPage.position = new JSONObject(stringData).optInt("position", 0);

            // Cache headers from the response determine the entry Volley stores for this album.
            return Response.success(contentPage, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Any exception, not only a JSON error (a missing width, for example), turns into a
            // ParseError and drops the whole album.
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Marker error type with no extra fields; callers detect it with an instanceof check.
     */
    public static class AlbumNotFoundError extends VolleyError {

    }
}
