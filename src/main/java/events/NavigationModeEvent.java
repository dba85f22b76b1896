package events;

/**
 * Event: A navigation mode was picked (on the thread's navigation sheet: a comment navigation
 * mode, which the thread screen follows).
 */
public class NavigationModeEvent extends app.events.CommentNavigationModeEvent {
    public NavigationModeEvent(int mode) {
        super(mode);
    }
}
