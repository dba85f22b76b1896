package requests;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the app's own server to check an Ultra purchase token with the store. An accepted token is
 * answered with success (the server's text); a rejected one with an error status.
 */
public class ValidatePurchaseRequest extends StringRequest {
    private final Map<String, String> params = new HashMap<>();

    public ValidatePurchaseRequest(String accountId, String packageName, String purchaseToken,
                                   Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, UltraRegisterRequest.BASE_URL + "validate", listener, errorListener);
        params.put("account_id", accountId);
        params.put("package_name", packageName);
        params.put("purchase_token", purchaseToken);
        setShouldCache(false);
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
