package app.events;

/**
 * Event: The comment navigation mode was changed.
 */
public class CommentNavigationModeEvent {
    public int mode;

    public CommentNavigationModeEvent(int mode) {
        this.mode = mode;
    }
}
