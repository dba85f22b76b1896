package models;

/** SubredditResponse */
public class SubredditResponse implements java.io.Serializable {
}
