package app.prefs;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jalvavik.reddit_sync.provider.RedditProvider;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;

import java.util.UUID;

import app.auth.AuthCodeTokenRequest;
import app.bottomsheet.FragmentLauncher;
import app.debug.Logger;
import app.dialogs2.AccountAddedSheet;
import app.net.requests.RequestHelper;
import app.reddit.requests.CurrentUserRequest;
import app.ui.ToastUtils;
import fragments.BaseDialogFragment;

/**
 * Login dialog: a WebView on the site's OAuth authorize page. When the page redirects to the
 * app's redirect address, the code is exchanged for a token pair, the account's name is read
 * with the new access token, the account is stored beside the others and made the current one,
 * and AccountAddedSheet offers the setup.
 */
public class OAuthLoginFragment extends BaseDialogFragment {
    static final String TAG = "OAuthLoginFragment";

    /** The permissions the app asks for. */
    static final String SCOPES = "identity edit flair history modconfig modflair modlog modposts modwiki "
            + "mysubreddits privatemessages read report save submit subscribe vote wikiedit wikiread "
            + "account modmail modothers";

    /** Random value sent with the request and checked on the redirect. */
    private String state;
    private boolean handled;

    public static OAuthLoginFragment newInstance() {
        return new OAuthLoginFragment();
    }

    /** The authorize page for the given state. */
    static String getAuthorizeUrl(String state) {
        return "https://www.reddit.com/api/v1/authorize.compact?client_id=" + Uri.encode(OAuthHelper.getClientId())
                + "&response_type=code&state=" + Uri.encode(state)
                + "&redirect_uri=" + Uri.encode(OAuthHelper.getRedirectUri())
                + "&duration=permanent&scope=" + Uri.encode(SCOPES);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            state = savedInstanceState.getString("state");
        }
        if (state == null) {
            state = UUID.randomUUID().toString();
        }

        WebView webView = new WebView(inflater.getContext());
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                if (handleUrl(url)) {
                    view.stopLoading();
                }
            }
        });
        webView.loadUrl(getAuthorizeUrl(state));
        return webView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("state", state);
    }

    /**
     * True when the address is the redirect, which is then handled here instead of loaded.
     */
    boolean handleUrl(String url) {
        if (url == null || !url.startsWith(OAuthHelper.getRedirectUri())) {
            return false;
        }
        if (handled) {
            return true;
        }
        handled = true;

        Uri uri = Uri.parse(url);
        String error = uri.getQueryParameter("error");
        String code = uri.getQueryParameter("code");
        if (error != null || code == null) {
            fail("Login failed: " + (error != null ? error : "no code"));
        } else if (!state.equals(uri.getQueryParameter("state"))) {
            fail("Login failed: state mismatch");
        } else {
            requestTokens(code);
        }
        return true;
    }

    /** Exchanges the code, then reads the account name with the new access token. */
    void requestTokens(String code) {
        FragmentActivity activity = getActivity();
        RequestHelper.enqueueRequest(new AuthCodeTokenRequest(activity, code, tokens -> {
            CurrentUserRequest userRequest = new CurrentUserRequest(activity,
                    name -> onAccountLoaded(activity, name, tokens.second),
                    error -> fail("Login failed: could not load the account"));
            userRequest.setAccessToken(tokens.first);
            RequestHelper.enqueueCallback(userRequest);
        }, error -> fail("Login failed: could not get a token")));
    }

    /**
     * Stores the account in the accounts table (read by the account picker), switches the session
     * to it and shows AccountAddedSheet.
     */
    void onAccountLoaded(FragmentActivity activity, String name, String refreshToken) {
        Logger.logDebugWithTag(TAG, "Account added: " + name);
        ContentValues values = new ContentValues();
        values.put("account_name", name);
        values.put("account_refresh_token", refreshToken);
        activity.getContentResolver().insert(RedditProvider.accountsUri, values);

        AccountSingleton.getInstance().updateSession(name, refreshToken, true);

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
        if (!fragmentManager.isStateSaved()) {
            FragmentLauncher.startFragmentWithoutArgs(AccountAddedSheet.class, fragmentManager);
        }
    }

    void fail(String message) {
        Logger.logDebugWithTag(TAG, message);
        if (getContext() != null) {
            ToastUtils.showToastText(getContext(), message);
        }
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
