package model;

import java.io.IOException;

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

    /** Appends the flair's text to a flair view's builder (a SpannableStringBuilder). */
    public void appendTo(Appendable builder, int spanColor) {
        try {
            builder.append(text);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
