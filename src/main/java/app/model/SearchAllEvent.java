package app.model;

/**
 * Event: Search all subreddits.
 */
public class SearchAllEvent {
}
