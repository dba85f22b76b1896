package posts;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import app.actions.SpannableHelper;
import app.text.spannable.SpannableBuilder;

import models.Post;

/**
 * The styled texts of a post row: its title, the line under the title and a comment's info line.
 */
public final class PostText {
    /** The subreddit marker that preview rows (the settings sample) pass instead of a name. */
    private static final String PREVIEW_SUBREDDIT = "##settings##";

    private PostText() {
    }

    /**
     * The title with its flair and the NSFW and spoiler marks.
     */
    public static SpannableStringBuilder title(Post post) {
        SpannableBuilder builder = new SpannableBuilder();
        SpannableHelper.appendPostTitle(builder, null, post);
        return builder.build();
    }

    /**
     * "r/subreddit • author • age • domain". The subreddit is bold when the row stands out: in the
     * comments view, or when the list shows another subreddit than the post's (a front page).
     * With selfText a self post's text follows on its own line.
     */
    public static SpannableStringBuilder description(TextView view, String subreddit, Post post, boolean selfText,
            boolean commentsView, boolean preview) {
        boolean important = commentsView
                || (!preview && !PREVIEW_SUBREDDIT.equals(subreddit) && subreddit != null
                        && !subreddit.equalsIgnoreCase(post.getSubreddit()));
        SpannableBuilder builder = new SpannableBuilder();
        SpannableHelper.appendPostDescription(builder, view, post, post.getType(), selfText, important, false, true);
        return builder.build();
    }

    /**
     * "author • score points • age" for a comment; underlined in the view's highlight colour when
     * it is the selected one.
     */
    public static SpannableStringBuilder commentInfo(Context context, TextView view, Post selected, Post comment,
            boolean highlight) {
        SpannableBuilder builder = new SpannableBuilder();
        SpannableHelper.applyComment(builder, view, selected, comment, highlight);
        return builder.build();
    }
}
