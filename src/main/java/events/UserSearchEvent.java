package events;

/**
 * Event: A user search was entered.
 */
public class UserSearchEvent {
    public String query;

    public UserSearchEvent(String query) {
        this.query = query;
    }
}
