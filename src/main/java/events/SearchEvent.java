package events;

/**
 * Event: Search was tapped (the comment toolbar's search): the thread opens its comment search.
 */
public class SearchEvent extends app.events.CommentSearchSelectedEvent {
}
