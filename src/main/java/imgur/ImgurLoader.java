/*
 * Entry point that picks the Volley request for an Imgur URL. Links on the redirect host go
 * through ImgurRedirectRequest, and anything else is fetched as an album. A null or empty URL
 * returns without calling either listener.
 */
package imgur;

import com.android.volley.Response;

import app.debug.TextChecks;
import models.GalleryResult;
import app.net.requests.RequestHelper;

public final class ImgurLoader {
    public static void load(String url, Response.Listener<GalleryResult> listener, Response.ErrorListener errorListener) {
        if (TextChecks.isNullOrEmpty(url)) {
            return;
        }

        if (url.contains("iob.imgur.com")) {
            RequestHelper.enqueueRequest(new ImgurRedirectRequest(url, listener, errorListener));
        } else {
            RequestHelper.enqueueRequest(new ImgurAlbumRequest(url, listener, errorListener));
        }
    }
}
