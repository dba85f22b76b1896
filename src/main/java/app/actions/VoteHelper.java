package app.actions;

import android.content.ContentValues;
import android.content.Context;

import com.jalvavik.reddit_sync.provider.RedditProvider;

import app.net.requests.RequestHelper;
import app.request.VoteRequest;
import models.Post;

/**
 * Votes on a post (type 0) or a comment (type 1). Voting the same way again clears the vote. The
 * item's vote and score change at once, a post's also in the stored feeds (which redraw); the vote
 * request goes out with the user's token.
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

        post.score += next - current;
        post.likes = next;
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
