/*
 * Sends a private message as a form-encoded POST to api/compose and reports whether it was
 * accepted. The response is read from its "json" object. A non-empty "errors" array becomes a
 * VolleyError carrying the first error's message. An empty array gives true. A body without the
 * expected structure gives a successful false, not an error.
 */
package app.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import net.rentarex.ApiRetryPolicy;
import net.rentarex.RedditRequest;

public class ComposeRequest extends RedditRequest<Boolean> {

    public ComposeRequest(Context context, String to, String subject, String text, String captchaIden, String captchaText, Response.Listener<Boolean> listener, Response.ErrorListener error) {
        super(context, Method.POST, SettingsSingleton.g(context) + "api/compose", listener, error);

        params = new HashMap<>();
        params.put("to", to);
        params.put("subject", subject);
        params.put("text", text);
        params.put("api_type", "json");

        // The captcha pair is added only when an iden is given, and captchaText is sent as passed.
        if (captchaIden != null) {
            params.put("iden", captchaIden);
            params.put("captcha", captchaText);
        }

        setRetryPolicy(new ApiRetryPolicy());
    }

    @Override
    public Response<Boolean> parseNetworkResponse(NetworkResponse response) {
        // Check for an error
        try {
            String json = new String(response.data);
            JSONObject jsonObject = new JSONObject(json).getJSONObject("json");
            if (jsonObject.getJSONArray("errors").length() > 0) {
                // Each error entry is itself an array, and index 1 of the first entry becomes the
                // error message.
                return Response.error(new VolleyError(jsonObject.getJSONArray("errors").getJSONArray(0).getString(1)));
            } else {
                return Response.success(true, HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (JSONException e) {
            // A JSONException is reported as success with false, so the caller's listener gets it,
            // not the error listener.
            return Response.success(false, HttpHeaderParser.parseCacheHeaders(response));
        }
    }
}
