package dd;

/**
 * Event: The volume-down key was pressed on a page.
 */
public class VolumeDownEvent {
    public int page;

    public VolumeDownEvent(int page) {
        this.page = page;
    }
}
