/*
 * Carries one GIF lookup through a chain of requests. The caller supplies the id, the quality flag
 * and the listeners. Later steps fill in the access token and the client address before the URL
 * request is built. Every request in the chain holds the same instance, so a value set by one step
 * is seen by the next.
 */
package app.calbevex;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class GifRequestParams {

    // Original input params
    public String gifId;
    public boolean highQuality;
    public Response.Listener<String> successListener;
    public Response.ErrorListener errorListener;

    // Additional params
    public String accessToken;
    /**
     * Set from the info response. It must be set before a GifUrlRequest is constructed, because
     * that request builds its URL in its constructor.
     */
    public String remoteAddress;

    public GifRequestParams(String gifId, boolean highQuality, Response.Listener<String> successListener, Response.ErrorListener errorListener) {
        this.gifId = gifId;
        this.highQuality = highQuality;
        this.successListener = successListener;
        this.errorListener = errorListener;
    }

    /**
     * A null listener is skipped, so a caller may leave out either callback.
     */
    public void notifyError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    public void notifySuccess(String response) {
        if (successListener != null) {
            successListener.onResponse(response);
        }
    }

    public String getAccessToken() {
        return accessToken;
    }

    public Response.ErrorListener getErrorListener() {
        return errorListener;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public boolean isHighQuality() {
        return highQuality;
    }

    public String getGifId() {
        return gifId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRemoteAddress(String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }
}
