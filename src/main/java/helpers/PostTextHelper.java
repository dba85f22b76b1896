package helpers;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import app.actions.SpannableHelper;
import app.comments.PostActions;
import app.text.spannable.SpannableBuilder;
import models.Post;

/**
 * A post's title and description line as text, for the header rows above its comments.
 */
public final class PostTextHelper {
    private PostTextHelper() {
    }

    /** The title as written (html entities decoded). */
    public static String getTitle(Post post) {
        String title = post.getTitle();
        return TextUtils.isEmpty(title) ? "" : title.replace("&amp;", "&").replace("&lt;", "<").replace("&gt;", ">");
    }

    /**
     * "r/subreddit • author • age • domain" (subreddit bold when important), then with stats the
     * score and comment count line (its count opening the post through the actions, if given).
     */
    public static SpannableStringBuilder getDescription(Context context, PostActions actions, Post post,
            boolean important, boolean stats) {
        SpannableBuilder builder = new SpannableBuilder();
        SpannableHelper.appendPostDescription(builder, null, post, post.getType(), false, important, false, true);
        if (stats) {
            builder.append("\n");
            SpannableHelper.appendPostStats(actions, builder, post, true);
        }
        return builder.build();
    }
}
