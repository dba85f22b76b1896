package models;

/**
 * A link post's subreddit and link flair (its text and CSS class), as the flair sprites read them.
 */
public class Submission {
    private final String subreddit;
    private final String linkFlairText;
    private final String linkFlairCssClass;

    public Submission(String subreddit, String linkFlairText, String linkFlairCssClass) {
        this.subreddit = subreddit;
        this.linkFlairText = linkFlairText;
        this.linkFlairCssClass = linkFlairCssClass;
    }

    public String getSubreddit() {
        return subreddit;
    }

    public String getLinkFlairText() {
        return linkFlairText;
    }

    public String getLinkFlairCssClass() {
        return linkFlairCssClass;
    }
}
