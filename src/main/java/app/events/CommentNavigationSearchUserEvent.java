package app.events;

/**
 * Event: A user to navigate comments by was entered.
 */
public class CommentNavigationSearchUserEvent {
    public String user;

    public CommentNavigationSearchUserEvent(String user) {
        this.user = user;
    }
}
