package app.models;

import model.Flair;

/** A post flair of a subreddit, listed by its text for searching the posts that carry it. */
public class PostFlair extends Flair {
    private static final long serialVersionUID = 1L;

    public PostFlair() {
    }
}
