package app.markdown;

import com.jalvavik.reddit_sync.singleton.ThemeColors;

import models.Post;

/**
 * How MarkdownRenderer draws one piece of text: the colour of its accents (links, quote bars,
 * spoilers), the width available for tables and images (0 when unknown) and the post the text
 * belongs to, if any.
 */
public class AccentColors {
    private int color;
    private int width;
    private Post post;

    /**
     * The theme's accent colour, no width, no post.
     */
    public AccentColors() {
        this(ThemeColors.getAccentColor());
    }

    public AccentColors(int color) {
        this.color = color;
    }

    /**
     * The default style: accents in the theme's accent colour.
     */
    public static AccentColors get() {
        return new AccentColors();
    }

    public static AccentColors getInstance() {
        return get();
    }

    public static AccentColors getAccentColor() {
        return get();
    }

    /**
     * Accents in the secondary text colour, for quiet previews.
     */
    public static AccentColors getTextAccentColor() {
        return new AccentColors(ThemeColors.getSecondaryColor());
    }

    public int getColor() {
        return color;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public Post getPost() {
        return post;
    }

    public void setPost(Post post) {
        this.post = post;
    }

    public AccentColors withWidth(int width) {
        setWidth(width);
        return this;
    }

    public AccentColors withPost(Post post) {
        setPost(post);
        return this;
    }

    public AccentColors forWidth(int width) {
        return withWidth(width);
    }

    public AccentColors forPost(Post post) {
        return withPost(post);
    }

    public AccentColors spannableFor(Post post) {
        return withPost(post);
    }
}
