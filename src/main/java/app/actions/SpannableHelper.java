package app.actions;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.comments.PostActions;
import app.messages.Message;
import app.text.spannable.SpannableBuilder;
import models.Post;

/**
 * Fills the builders of the list rows' text views: a post's title and stats line, a comment's
 * description line and the two rows of an inbox message.
 */
public final class SpannableHelper {
    /** Between the parts of a line. */
    public static final String SEPARATOR = " \u2022 ";

    private SpannableHelper() {
    }

    /**
     * The title, with a bold marker for stickied posts and the flair (smaller, in the flair's
     * colour when it has one) after it, unless the flair style is "No flair".
     */
    public static void appendPostTitle(SpannableBuilder builder, TextView view, Post post) {
        if (post.isStickied()) {
            builder.append("\uD83D\uDCCC ");
        }
        builder.append(post.getTitle() == null ? "" : post.getTitle());
        String flair = post.getFlairText();
        if (!TextUtils.isEmpty(flair) && !SettingsSingleton.settings().flairNone) {
            builder.append("  ");
            int start = builder.length();
            builder.append(flair, new RelativeSizeSpan(0.8f));
            int color = parseColor(post.getFlairBackgroundColor());
            if (color != 0) {
                builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), 0);
            }
        }
        if (post.isNsfw()) {
            builder.append(SEPARATOR);
            builder.append("NSFW", new ForegroundColorSpan(0xFFE53935));
        }
        if (post.isSpoiler()) {
            builder.append(SEPARATOR);
            builder.append("SPOILER", new StyleSpan(Typeface.BOLD));
        }
    }

    /**
     * "score points • n comments • age • r/subreddit"; the comment count opens the post through
     * the presenter.
     */
    public static void appendPostStats(final PostActions postActions, SpannableBuilder builder, final Post post,
            boolean showCommentCount) {
        builder.append(post.getScore() + (post.getScore() == 1 ? " point" : " points"), new StyleSpan(Typeface.BOLD));
        if (showCommentCount) {
            builder.append(SEPARATOR);
            builder.append(post.getCommentCountText(), new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (postActions != null) {
                        postActions.onOpen(post);
                    }
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    // Keeps the line's colour, without underline.
                }
            });
            if (post.getNewCommentCount() > 0) {
                builder.append(" (+" + post.getNewCommentCount() + ")", new StyleSpan(Typeface.BOLD));
            }
        }
        appendPart(builder, post.getAgeText());
        if (!TextUtils.isEmpty(post.getSubreddit())) {
            appendPart(builder, "r/" + post.getSubreddit());
        }
        if (!TextUtils.isEmpty(post.getDomain()) && !post.getDomain().startsWith("self.")) {
            appendPart(builder, post.getDomain());
        }
    }

    /**
     * The line under a post's title: "r/subreddit • author • age • domain"; the subreddit bold
     * when the row is important (stickied, the user's own...). With selfY a self post's text
     * follows on its own line (when the row has no thumbnail and the description is allowed).
     */
    public static void appendPostDescription(SpannableBuilder builder, TextView view, Post post, int viewType,
            boolean selfY, boolean important, boolean thumbnail, boolean allowsDescription) {
        String subreddit = TextUtils.isEmpty(post.getSubreddit()) ? null : "r/" + post.getSubreddit();
        if (subreddit != null) {
            if (important) {
                builder.append(subreddit, new StyleSpan(Typeface.BOLD));
            } else {
                builder.append(subreddit);
            }
        }
        if (!TextUtils.isEmpty(post.getAuthor())) {
            if (builder.length() > 0) {
                builder.append(SEPARATOR);
            }
            builder.append(post.getAuthor());
        }
        appendPart(builder, post.getAgeText());
        if (!TextUtils.isEmpty(post.getDomain()) && !post.getDomain().startsWith("self.")) {
            appendPart(builder, post.getDomain());
        }
        String selftext = post.getSelftext();
        if (selfY && allowsDescription && !thumbnail && !TextUtils.isEmpty(selftext)) {
            builder.append("\n");
            builder.append(selftext.length() > 300 ? selftext.substring(0, 300) + "\u2026" : selftext,
                    new RelativeSizeSpan(0.9f));
        }
    }

    /**
     * "author • score points • age", the author bold; the selected comment's line and a comment
     * just picked are underlined with the highlight colour of the view.
     */
    public static void applyComment(SpannableBuilder builder, TextView view, Post selectedItem, Post post,
            boolean selected) {
        int start = builder.length();
        builder.append(post.getAuthor() == null ? "[deleted]" : post.getAuthor(), new StyleSpan(Typeface.BOLD));
        String flair = post.getFlairText();
        if (!TextUtils.isEmpty(flair)) {
            builder.append(" ");
            builder.append(flair, new RelativeSizeSpan(0.85f));
        }
        if (!TextUtils.isEmpty(post.getDistinguished())) {
            builder.append(" [" + post.getDistinguished().substring(0, 1).toUpperCase() + "]",
                    new ForegroundColorSpan(0xFF43A047));
        }
        appendPart(builder, post.getScore() + (post.getScore() == 1 ? " point" : " points"));
        appendPart(builder, post.getAgeText());
        boolean isSelected = selected || (selectedItem != null && selectedItem.getName() != null
                && selectedItem.getName().equals(post.getName()));
        if (isSelected && view != null) {
            builder.setSpan(new ForegroundColorSpan(view.getHighlightColor() | 0xFF000000), start, builder.length(), 0);
        }
    }

    /** The subject (bold while unread), then where it came from. */
    public static void appendFirstRowMessage(SpannableBuilder builder, Message message) {
        String subject = !TextUtils.isEmpty(message.linkTitle) ? message.linkTitle : message.subject;
        if (message.unread || message.isNew) {
            builder.append(subject == null ? "" : subject, new StyleSpan(Typeface.BOLD));
        } else {
            builder.append(subject == null ? "" : subject);
        }
    }

    /** "from author • r/subreddit • age", or "to recipient" for one the signed-in user sent. */
    public static void appendSecondRowMessage(SpannableBuilder builder, Message message) {
        boolean sent = !TextUtils.isEmpty(message.dest) && message.author != null
                && message.author.equalsIgnoreCase(com.jalvavik.reddit_sync.singleton.AccountSingleton.getInstance().getUsername());
        builder.append(sent ? "to " : "from ");
        String name = sent ? message.dest : message.author;
        builder.append(name == null ? "[deleted]" : name, new StyleSpan(Typeface.BOLD));
        if (!TextUtils.isEmpty(message.subreddit)) {
            appendPart(builder, "r/" + message.subreddit);
        }
        appendPart(builder, message.created);
    }

    private static void appendPart(SpannableBuilder builder, String part) {
        if (!TextUtils.isEmpty(part)) {
            builder.append(SEPARATOR);
            builder.append(part);
        }
    }

    /** "#rrggbb" as a colour, or 0 when empty or unreadable. */
    private static int parseColor(String color) {
        if (TextUtils.isEmpty(color) || color.charAt(0) != '#') {
            return 0;
        }
        try {
            return android.graphics.Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
