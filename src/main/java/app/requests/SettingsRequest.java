package app.requests;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONObject;

/**
 * Checks the site's public status page at start-up. It delivers true while the site reports no
 * trouble (status indicator "none") and false otherwise, when the app shows the server status
 * notice. Failures are not reported.
 */
public class SettingsRequest extends Request<Boolean> {
    public static final String STATUS_URL = "https://reddit.statuspage.io/api/v2/status.json";

    private final Response.Listener<Boolean> listener;

    public SettingsRequest(Response.Listener<Boolean> listener) {
        super(Method.GET, STATUS_URL, null);
        this.listener = listener;
        setShouldCache(false);
    }

    @Override
    protected Response<Boolean> parseNetworkResponse(NetworkResponse response) {
        try {
            String indicator = new JSONObject(new String(response.data)).getJSONObject("status").getString("indicator");
            return Response.success("none".equals(indicator), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(Boolean response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
