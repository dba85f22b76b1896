package app.events.comments;

/**
 * Event: Show all images in the comments, starting at url when given.
 */
public class ViewAllImagesEvent {
    public String url;

    public ViewAllImagesEvent() {
    }

    public ViewAllImagesEvent(String url) {
        this.url = url;
    }
}
