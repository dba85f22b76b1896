/*
 * Base for Gfycat requests that keeps the success listener and an access token that is set after
 * construction, and turns caching on. When Config.useGfycatApi is true, the headers are only an
 * Authorization bearer header built from that token. Otherwise the superclass headers are used.
 */
package com.jalvavik.reddit_sync.reddit.requests.external.requests.gfycat;

import c7.Config;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.UpdateListener;

import java.util.HashMap;
import java.util.Map;

import app.debug.Logger;

public abstract class AbstractGfycatRequest<T> extends Request<T> {
    protected String accessToken;
    protected Response.Listener<T> listener;

    public AbstractGfycatRequest(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener, UpdateListener updateListener) {
        super(method, url, errorListener, updateListener, null);
        this.listener = listener;
        setShouldCache(true);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        Logger.logDebug("Setting Gfycat access token");
        this.accessToken = accessToken;
    }

    @Override
    public void deliverResponse(T response) {
        // Subclasses may pass a null listener to this constructor and deliver results themselves,
        // so a null listener is skipped here.
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (Config.useGfycatApi) {
            Map<String, String> headers = new HashMap<>();
            // The token is read when the headers are built, so setAccessToken must run before the
            // request is sent.
            headers.put("Authorization", "Bearer " + getAccessToken());
            return headers;
        } else {
            return super.getHeaders();
        }
    }
}
