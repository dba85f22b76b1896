package dd;

/**
 * Event: A header image was chosen; path of the copied file.
 */
public class HeaderSelectedEvent {
    public String path;

    public HeaderSelectedEvent(String path) {
        this.path = path;
    }
}
