package app.actions;

import android.content.Context;

import com.jalvavik.reddit_sync.singleton.AccountSingleton;

import app.net.requests.RequestHelper;
import app.request.HidePostRequest;
import app.ui.ToastUtils;
import models.Post;

/**
 * Hides and unhides posts for the logged-in account. The request marks the stored post at once.
 */
public final class PostHiding {

    private PostHiding() {
    }

    /** Hides the post. Returns false, after telling the user, when nobody is logged in. */
    public static boolean hidePost(Context context, Post post) {
        return send(context, post, 0);
    }

    /** Unhides the post. Returns false, after telling the user, when nobody is logged in. */
    public static boolean unhidePost(Context context, Post post) {
        return send(context, post, 1);
    }

    // HidePostRequest: state 0 hides, any other unhides
    private static boolean send(Context context, Post post, int state) {
        if (!AccountSingleton.getInstance().isLoggedIn()) {
            ToastUtils.showToastText(context, "You must be logged in to hide");
            return false;
        }
        RequestHelper.submitRequest(context, new HidePostRequest(context, post, state));
        return true;
    }
}
