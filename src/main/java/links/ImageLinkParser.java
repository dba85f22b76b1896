package links;

/**
 * Reads the image id out of an image host link (imgur.com/ID, i.imgur.com/ID.jpg) and gives the
 * host's API link for that image.
 */
public class ImageLinkParser {
    public static final String API_BASE = "https://api.imgur.com/3/";

    protected final String url;

    public ImageLinkParser(String url) {
        this.url = url;
    }

    /** The last path segment of the link, without its file type. */
    public String getId() {
        return new ImageLink(url).getId();
    }

    public String getApiUrl() {
        return API_BASE + "image/" + getId();
    }
}
