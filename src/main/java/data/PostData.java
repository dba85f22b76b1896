package data;

import java.io.Serializable;

import models.AboutData;
import models.PostFilter;

/**
 * The info card above a profile's or a subreddit's posts: the thing kind ("t2" a user, "t5" a
 * subreddit), its about data, and a user's trophies.
 */
public class PostData implements Serializable {
    private static final long serialVersionUID = 1L;

    public String kind;
    public AboutData about;
    public PostFilter[] trophies;

    public PostData(String kind, AboutData about, PostFilter[] trophies) {
        this.kind = kind;
        this.about = about;
        this.trophies = trophies;
    }
}
