/*
 * Loads one gallery post through the info endpoint and turns its media into parallel arrays of
 * full URLs, thumbnails and captions, one slot per gallery item. Order follows the post's gallery
 * item list, and each item's media is looked up by its media_id in the post's media_metadata map.
 * Items whose metadata lacks the "s" block get empty strings in all three arrays, so every slot is
 * filled. The result is cached for one hour, and any failure becomes a generic "Could not load
 * gallery" error.
 */
package app.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.RedditApplication;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import app.debug.Logger;
import app.debug.StringUtils2;
import models.GalleryResult;
import app.ratelimit.CacheHelper;
import links.ActivityLauncher;
import net.rentarex.RedditRequest;

public class GalleryRequest extends RedditRequest<GalleryResult> {
    public GalleryRequest(String id, Response.Listener<GalleryResult> listener, Response.ErrorListener errorListener) {
        // No caller context is taken; the application context is used instead.
        super(RedditApplication.getContext(), Method.GET, getGalleryUrl(id), listener, errorListener);

        setShouldCache(true);
    }

    public static String getGalleryUrl(String id) {
        final String base = "https://oauth.reddit.com/api/info.json?id=t3_";
        // The gallery marker query is removed before the id is extracted, e.g.
        // "abc?is_gallery=true" is reduced to "abc" before parseId is applied.
        final String extra = ActivityLauncher.parseId(id.replace("?is_gallery=true", ""));
        return base + extra;
    }

    @Override
    public Response<GalleryResult> parseNetworkResponse(NetworkResponse response) {
        try {
            String data = new String(response.data);
            Logger.logDebug(data);

            // Only the first child is read. An empty children array throws and ends in the error
            // path.
            JSONObject object = new JSONObject(data)
                    .getJSONObject("data")
                    .getJSONArray("children")
                    .getJSONObject(0)
                    .getJSONObject("data");

            JSONObject metaData = object.getJSONObject("media_metadata");
            JSONArray galleryData = object.getJSONObject("gallery_data").getJSONArray("items");

            // The constructor argument sizes the url, thumbnail and caption arrays, so index i
            // lines up with gallery item i.
            GalleryResult gParse = new GalleryResult(galleryData.length());

            JSONObject singleObject;
            for (int i = 0; i < galleryData.length(); i++) {
                // Make sure we can parse image data
                singleObject = metaData.getJSONObject(galleryData.getJSONObject(i).getString("media_id"));

                if (singleObject.has("s")) {
                    JSONObject sObject = singleObject.getJSONObject("s");

                    // An mp4 URL is preferred over the still image "u" when both are present.
                    if (sObject.has("mp4")) {
                        gParse.urls[i] = StringUtils2.cleanUrl(sObject.getString("mp4"));
                    } else {
                        gParse.urls[i] = StringUtils2.cleanUrl(sObject.getString("u"));
                    }

                    // Thumbnail
                    try {
                        // The first preview entry serves as the thumbnail. If "p" is missing or
                        // empty, the full-size URL is reused.
                        gParse.thumbnails[i] = StringUtils2.cleanUrl(singleObject.getJSONArray("p").getJSONObject(0).getString("u"));
                    } catch (Exception e) {
                        gParse.thumbnails[i] = gParse.urls[i];
                    }

                    // Caption and URL text
                    StringBuilder builder = new StringBuilder();

                    // optString returns an empty string for a missing key, so absent captions add
                    // nothing. For example, caption "Sunset" and link "x" give "Sunset\n\nx", and
                    // a link alone gives "x".
                    String caption = galleryData.getJSONObject(i).optString("caption");
                    if (StringUtils.isNotEmpty(caption)) {
                        builder.append(caption);
                        builder.append("\n\n");
                    }

                    String outboundUrl = galleryData.getJSONObject(i).optString("outbound_url");
                    if (StringUtils.isNotEmpty(outboundUrl)) {
                        builder.append(outboundUrl);
                    }
                    gParse.captions[i] = builder.toString();
                } else {
                    // Empty strings keep every slot non-null when an item has no usable image
                    // data.
                    gParse.urls[i] = "";
                    gParse.thumbnails[i] = "";
                    gParse.captions[i] = "";
                }
            }

            // The position is read from the top-level response object, and 0 is used when the key
            // is absent.
            gParse.position = new JSONObject(data).optInt("position", 0);

            return Response.success(gParse, CacheHelper.createCacheEntry(response, TimeUnit.HOURS.toMillis(1)));
        } catch (Exception e) {
            // The cause is logged, and the listener sees only the generic message.
            Logger.logException(e);
            return Response.error(new VolleyError("Could not load gallery"));
        }
    }
}
