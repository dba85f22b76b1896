package models;

import java.io.Serializable;

/**
 * A named entry with an icon: a subreddit's post filter, or a user's trophy (TrophiesRequest fills
 * name and the 70px icon url).
 */
public class PostFilter implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    /** The icon's url. */
    public String icon;
}
