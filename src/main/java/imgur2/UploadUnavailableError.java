package imgur2;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * The image host refused the upload for a reason the user should read (uploads switched off,
 * over the rate limit...): the message is the host's own.
 */
public class UploadUnavailableError extends VolleyError {

    public UploadUnavailableError(String message) {
        super(message);
    }

    public UploadUnavailableError(String message, NetworkResponse response) {
        super(message, new VolleyError(response));
    }
}
