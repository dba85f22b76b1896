package app.actions;

import android.content.ContentValues;
import android.content.Context;

import com.jalvavik.reddit_sync.provider.RedditProvider;

import app.net.requests.RequestHelper;
import app.request.VoteRequest;
import models.Post;

/**
 * Votes on a post (type 0) or a comment (type 1). Voting the same way again clears the vote. A
 * post's vote and score change at once in the stored feeds, whose rows redraw with a post read
 * again (the shown one stays as it was, so the row sees the change); the vote request goes out
 * with the user's token.
 */
public final class VoteHelper {

    private VoteHelper() {
    }

    public static void vote(Context context, int type, Post post, int direction) {
        if (post == null) {
            return;
        }
        int current = post.likes;
        int next = (current == direction) ? 0 : direction;

        if (type == 0) {
            ContentValues values = new ContentValues();
            values.put("_id", post.getId());
            values.put("likes", next);
            context.getContentResolver().update(RedditProvider.updateLikedUri, values, String.valueOf(next - current), null);
            context.getContentResolver().notifyChange(RedditProvider.multiplePostsUri, null);
        }

        RequestHelper.submitRequest(context, new VoteRequest(context, type, post.getId(), current, direction));
    }
}
