package models;

import java.io.Serializable;

/**
 * A user's or a subreddit's about.json, as AboutRequest reads it: the requested name, the "kind",
 * an "error" code when the site refused, and the data.
 */
public class AboutResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The name the request asked for. */
    public String name;
    /**
     * "t2" for a user, "t5" for a subreddit ("Listing" when the name was not found); empty for an
     * answer without one, such as the site's refusal of a private subreddit.
     */
    public String kind = "";
    /** The site's error code (403 private, 404 banned...), 0 when none. */
    public int error;
    /** The HTTP-like status the screens check (403 for a private subreddit). */
    public int code;
    public AboutData data;
    /** The subreddit's post filters, once loaded. */
    public PostFilter[] filters;
}
