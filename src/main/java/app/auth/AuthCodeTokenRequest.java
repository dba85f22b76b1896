/*
 * Exchanges a one-time authorization code for an access token and a refresh token by POSTing a
 * form body to the token endpoint. The request carries the account's headers plus HTTP Basic
 * client credentials. Volley builds the request from getBody and getHeaders, then hands the raw
 * reply to parseNetworkResponse, whose pair reaches the listener given to the constructor.
 */
package app.auth;

import android.content.Context;
import android.util.Pair;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import com.jalvavik.reddit_sync.singleton.AccountSingleton;

import app.prefs.OAuthHelper;

import net.rentarex.RedditRequest;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthCodeTokenRequest extends RedditRequest<Pair<String, String>> {

    private final String authCode;

    public AuthCodeTokenRequest(final Context context, final String authCode, Response.Listener<Pair<String, String>> listener, Response.ErrorListener errorListener) {
        super(context, Method.POST, "https://ssl.reddit.com/api/v1/access_token", listener, errorListener);
        this.authCode = authCode;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The redirect URI goes through URLEncoder before concatenation, so characters such as ':'
        // and '/' arrive percent-encoded; the code is appended as given.
        return ("grant_type=authorization_code&code=" + authCode + "&redirect_uri=" + URLEncoder.encode(OAuthHelper.getRedirectUri())).getBytes();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> params = AccountSingleton.getHeaders();
        // Put after the shared headers are fetched, so this Basic value wins over any
        // Authorization entry they carry.
        params.put("Authorization", OAuthHelper.getBasicAuthHeader());
        return params;
    }

    @Override
    public Response<Pair<String, String>> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data);
            // In the pair, first is the access token and second the refresh token. If either key
            // is missing, getString throws and the catch turns the failure into a ParseError for
            // the error listener.
            String accessToken = new JSONObject(json).getString("access_token");
            String refreshToken = new JSONObject(json).getString("refresh_token");
            return Response.success(new Pair<>(accessToken, refreshToken), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
