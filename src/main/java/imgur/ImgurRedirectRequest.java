package imgur;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.net.HttpURLConnection;

import app.debug.Logger;
import models.GalleryResult;
import app.net.requests.RequestHelper;

/**
 * Follows iob links. A success never reaches the listener from here, because the body is handed on
 * as a new ImgurAlbumRequest.
 */
public class ImgurRedirectRequest extends Request<Void> {
    private final Response.Listener<GalleryResult> listener;
    private final Response.ErrorListener errorListener;

    public ImgurRedirectRequest(String url, Response.Listener<GalleryResult> listener, Response.ErrorListener errorListener) {
        // No error listener goes to super. Errors are routed through the overridden deliverError,
        // using the stored errorListener.
        super(Method.GET, url, null);
        this.listener = listener;
        this.errorListener = errorListener;

        // Cache redirect request results
        setShouldCache(true);

        Logger.logDebug(getUrl());
    }

    @Override
    public void deliverResponse(Void response) {

    }

    @Override
    public void deliverError(VolleyError error) {
        // Check if this is a redirect
        if (error != null && error.networkResponse != null) {
            // Redirect responses arrive here as errors that carry the status and headers.
            int statusCode = error.networkResponse.statusCode;

            // If this is a redirect, then the "Location" header is essentially where they want us to go
            if (HttpURLConnection.HTTP_MOVED_PERM == statusCode || HttpURLConnection.HTTP_MOVED_TEMP == statusCode
                    || HttpURLConnection.HTTP_SEE_OTHER == statusCode || 307 == statusCode) {

                // Pass the information on to the new request object
                String location = error.networkResponse.headers.get("Location");

                // Each hop makes a fresh request with the same listeners, so a chain of redirects
                // is followed one request at a time.
                RequestHelper.enqueueRequest(new ImgurRedirectRequest(location, listener, errorListener));
            } else {
                errorListener.onErrorResponse(error);
            }
        } else {
            errorListener.onErrorResponse(error);
        }
    }

    @Override
    public Response<Void> parseNetworkResponse(NetworkResponse response) {
        String dataString = new String(response.data);
        Logger.logDebug("Returned: " + dataString);

        // Parse the deep link to figure out what album they're shooting for
        String id = dataString.substring(dataString.indexOf("imgur://imgur.com/gallery/") + 26, dataString.indexOf("?_branch_match_id="));

        // Forward this to our normal album request
        RequestHelper.enqueueRequest(new ImgurAlbumRequest("http://imgur.com/a/" + id, listener, errorListener));

        // The Void result carries nothing. The real answer comes from the album request enqueued
        // above.
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
    }
}
