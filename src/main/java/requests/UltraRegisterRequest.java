package requests;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the Ultra subscription with the app's own server: the account, the app, the purchase
 * token and this install's messaging token, so the server can push to this device. The server's
 * answer is delivered as text.
 */
public class UltraRegisterRequest extends StringRequest {
    /** The app's Ultra server. */
    public static final String BASE_URL = "https://ultra.example/api/";

    private final Map<String, String> params = new HashMap<>();

    public UltraRegisterRequest(String accountId, String packageName, String purchaseToken, String instanceToken,
                                Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, BASE_URL + "register", listener, errorListener);
        params.put("account_id", accountId);
        params.put("package_name", packageName);
        params.put("purchase_token", purchaseToken);
        params.put("instance_token", instanceToken);
        setShouldCache(false);
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
