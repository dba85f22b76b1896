/*
 * Volley response callback that keeps a key and value from construction, then casts the response
 * to AboutResponse and calls PaintManager.addPaintRemotely with all three.
 */
package app.manager;

import com.android.volley.Response;

import models.AboutResponse;

public final class ResponseBinder implements Response.Listener {
    public final String key;
    public final String value;

    public ResponseBinder(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final void onResponse(Object obj) {
        PaintManager.addPaintRemotely(this.key, this.value, (AboutResponse) obj);
    }
}
