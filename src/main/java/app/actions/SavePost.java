package app.actions;

import android.content.Context;

import com.jalvavik.reddit_sync.singleton.AccountSingleton;

import app.net.requests.RequestHelper;
import app.request.SaveRequest;
import app.ui.ToastUtils;
import models.Post;

/**
 * Saves and unsaves posts and comments for the logged-in account.
 */
public final class SavePost {

    private SavePost() {
    }

    /**
     * Saves the post, or unsaves it when it is saved already. Returns false, after telling the
     * user, when nobody is logged in.
     */
    public static boolean savePost(Context context, Post post) {
        return send(context, post, !post.isSaved(), null);
    }

    /** Saves the post into the named saved category. */
    public static boolean togglePostSaved(Context context, Post post, String category) {
        return send(context, post, true, category);
    }

    private static boolean send(Context context, Post post, boolean save, String category) {
        if (!AccountSingleton.getInstance().isLoggedIn()) {
            ToastUtils.showToastText(context, "You must be logged in to save");
            return false;
        }
        String fullName = post.getFullName();
        if (fullName == null || fullName.isEmpty()) {
            fullName = (post.getType() == Post.TYPE_COMMENT ? "t1_" : "t3_") + post.getId();
        }
        RequestHelper.submitRequest(context, new SaveRequest(context, post.getId(), fullName, save, category));
        return true;
    }
}
