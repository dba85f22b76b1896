package app.reddit.models;

/** S */
public class SubredditsResponse implements java.io.Serializable {
}
