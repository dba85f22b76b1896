package app.events;

/**
 * Event: A keyword to navigate comments by was entered.
 */
public class CommentNavigationSearchKeywordEvent {
    public String keyword;

    public CommentNavigationSearchKeywordEvent(String keyword) {
        this.keyword = keyword;
    }
}
