package helpers;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.widget.TextView;

import app.actions.SpannableHelper;
import app.messages.Message;
import app.text.spannable.SpannableBuilder;
import models.Post;

/**
 * The info lines of list rows as styled text, for views that take the text directly: a
 * comment's line (its author marked when they posted the thread) and an inbox message's two
 * lines. The parts are SpannableHelper's.
 */
public final class TextFormatter {
    private TextFormatter() {
    }

    /**
     * "author • score • age"; with originalPoster (the thread's author) given, " OP" follows a
     * comment of theirs.
     */
    public static SpannableStringBuilder formatCommentInfo(Context context, TextView view, String originalPoster,
            Post comment, boolean selected) {
        SpannableBuilder builder = new SpannableBuilder();
        SpannableHelper.applyComment(builder, view, null, comment, selected);
        SpannableStringBuilder text = builder.build();
        if (originalPoster != null && comment.getAuthor() != null && originalPoster.equalsIgnoreCase(comment.getAuthor())) {
            int at = comment.getAuthor().length();
            if (text.length() >= at) {
                text.insert(at, " OP");
                text.setSpan(new StyleSpan(Typeface.BOLD), at, at + 3, 0);
            }
        }
        return text;
    }

    public static SpannableStringBuilder formatFirstLine(Message message) {
        SpannableBuilder builder = new SpannableBuilder();
        SpannableHelper.appendFirstRowMessage(builder, message);
        return builder.build();
    }

    public static SpannableStringBuilder formatSecondLine(Context context, Message message) {
        SpannableBuilder builder = new SpannableBuilder();
        SpannableHelper.appendSecondRowMessage(builder, message);
        return builder.build();
    }
}
