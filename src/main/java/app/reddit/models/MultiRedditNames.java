package app.reddit.models;

import java.io.Serializable;

/** The names of the user's multireddits, in the order the site lists them. */
public class MultiRedditNames implements Serializable {
    private static final long serialVersionUID = 1L;

    public String[] names;
}
