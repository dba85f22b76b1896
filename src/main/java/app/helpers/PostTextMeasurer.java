/*
 * Returns the plain text a post body renders to at the view's measured width, so the view must be
 * measured first; content type 12 always yields the fixed text "View more" instead.
 */
package app.helpers;

import android.view.View;

import models.Post;
import app.markdown.AccentColors;
import app.markdown.MarkdownRenderer;
import app.text.spannable.SpannableBuilder;

public class PostTextMeasurer {
    public static String measureText(View view, Post post) {
        if (post.getContentType() == 12) {
            return "View more";
        } else {
            SpannableBuilder builder = new SpannableBuilder();
            MarkdownRenderer.render(builder, new AccentColors().forWidth(view.getMeasuredWidth()), post.getHtmlBody());
            builder.finish();

            return builder.toString();
        }
    }
}
