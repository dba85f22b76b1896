package app.reddit.models;

import java.io.Serializable;

import app.ui.StringSortList;

/**
 * One page of a subreddit list (subscribed or default): the names on it, which of them the user
 * moderates or marked favourite, and whether another page follows (more = 1) or not (0).
 */
public class SubredditsResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    public final StringSortList subreddits = new StringSortList();
    public final StringSortList moderated = new StringSortList();
    public final StringSortList favorites = new StringSortList();
    public int more;
}
