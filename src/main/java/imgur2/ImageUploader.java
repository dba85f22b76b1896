package imgur2;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.debug.Logger;
import app.net.requests.RequestHelper;

/**
 * Uploads a picked image to the image host's API (anonymously, with the app's client id) and
 * answers with the link of the uploaded image.
 */
public final class ImageUploader {
    /** The upload endpoint. */
    public static final String UPLOAD_URL = "https://api.imgur.com/3/image";
    /** The app's client id at the image host, sent as "Authorization: Client-ID ...". */
    public static final String CLIENT_ID = "YOUR_CLIENT_ID";

    private ImageUploader() {
    }

    /**
     * Reads the image behind uri and uploads it; the listener gets the image's link, the error
     * listener an UploadUnavailableError with the host's message when the host refused it.
     */
    public static void upload(Context context, Uri uri, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        RequestHelper.enqueueRequest(new UploadRequest(context.getApplicationContext(), uri, listener, errorListener));
    }

    /** The POST of one image, base64 encoded in a form body. */
    static final class UploadRequest extends Request<String> {
        private final Context context;
        private final Uri uri;
        private final Response.Listener<String> listener;

        UploadRequest(Context context, Uri uri, Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(Method.POST, UPLOAD_URL, errorListener);
            this.context = context;
            this.uri = uri;
            this.listener = listener;
            setShouldCache(false);
            // Large images take a while to send; no retry, so an image is never posted twice.
            setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
        }

        @Override
        public Map<String, String> getHeaders() {
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Client-ID " + CLIENT_ID);
            return headers;
        }

        /** Read when the request is sent (off the main thread). */
        @Override
        public byte[] getBody() throws AuthFailureError {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                if (in == null) {
                    throw new AuthFailureError("Could not read the image");
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[16384];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
                String image = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
                return ("type=base64&image=" + URLEncoder.encode(image, "UTF-8")).getBytes("UTF-8");
            } catch (IOException e) {
                Logger.logException(e);
                throw new AuthFailureError("Could not read the image");
            }
        }

        @Override
        public String getBodyContentType() {
            return "application/x-www-form-urlencoded; charset=UTF-8";
        }

        @Override
        public Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                JSONObject data = new JSONObject(new String(response.data, "UTF-8")).getJSONObject("data");
                String link = data.optString("link", null);
                if (link == null || link.isEmpty()) {
                    return Response.error(new UploadUnavailableError(data.optString("error", "Upload failed"), response));
                }
                return Response.success(link, HttpHeaderParser.parseCacheHeaders(response));
            } catch (JSONException | UnsupportedEncodingException e) {
                return Response.error(new ParseError(e));
            }
        }

        /** A refusal that says why (rate limit, uploads off) reaches the user as it is. */
        @Override
        public VolleyError parseNetworkError(VolleyError error) {
            NetworkResponse response = error.networkResponse;
            if (response != null && response.data != null) {
                try {
                    JSONObject data = new JSONObject(new String(response.data, "UTF-8")).optJSONObject("data");
                    Object message = data == null ? null : data.opt("error");
                    if (message instanceof JSONObject) {
                        message = ((JSONObject) message).optString("message", null);
                    }
                    if (message instanceof String && !((String) message).isEmpty()) {
                        return new UploadUnavailableError((String) message, response);
                    }
                } catch (JSONException | UnsupportedEncodingException e) {
                    Logger.logException(e);
                }
            }
            return error;
        }

        @Override
        public void deliverResponse(String link) {
            listener.onResponse(link);
        }
    }
}
