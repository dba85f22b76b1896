package app.prefs;

import android.util.Base64;

import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;

import java.nio.charset.StandardCharsets;

/**
 * The app's OAuth client as the token requests name it: an installed app, so its basic auth is
 * the client id with an empty secret. The id and the redirect address are string resources.
 */
public final class OAuthHelper {

    private OAuthHelper() {
    }

    public static String getClientId() {
        return RedditApplication.getContext().getString(R.string.oauth_client_id);
    }

    public static String getRedirectUri() {
        return RedditApplication.getContext().getString(R.string.oauth_redirect_uri);
    }

    /** "Basic " and the base64 of "clientid:". */
    public static String getBasicAuthHeader() {
        String credentials = getClientId() + ":";
        return "Basic " + Base64.encodeToString(credentials.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
