package dd;

/**
 * Event: The volume-up key was pressed on a page.
 */
public class VolumeUpEvent {
    public int page;

    public VolumeUpEvent(int page) {
        this.page = page;
    }
}
