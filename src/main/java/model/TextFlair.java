package model;

import app.text.spannable.SpannableBuilder;

/** A flair with plain text. */
public class TextFlair extends Flair {
    private static final long serialVersionUID = 1L;

    public TextFlair(String id, String text, String backgroundColor, String cssClass) {
        super(id, text, backgroundColor, cssClass);
    }

    public String getText() {
        return text;
    }

    /** The text stored on the post row when this flair is chosen. */
    public String getFlairText() {
        return text;
    }

    /** Appends the flair's text to a flair view's builder. */
    public void appendTo(SpannableBuilder builder, int spanColor) {
        builder.appendText(text);
    }
}
