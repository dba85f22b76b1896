package events;

/**
 * Event: A post view mode was picked.
 */
public class ViewModeEvent {
    public int uiMode;

    public ViewModeEvent(int uiMode) {
        this.uiMode = uiMode;
    }
}
