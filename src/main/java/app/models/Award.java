package app.models;

import java.io.Serializable;

/** One award given to a post or a comment, as AwardingsRequest reads it. */
public class Award implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String description;
    public String iconUrl;
    /** The largest of the resized icons. */
    public String resizedIconUrl;
    /** How many times it was given. */
    public int count;
}
