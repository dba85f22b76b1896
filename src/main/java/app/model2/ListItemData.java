package app.model2;

/**
 * What a list row stands for (a subreddit, a section...), kept with the row for its click.
 */
public class ListItemData {
}
