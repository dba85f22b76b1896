package links;

/**
 * A direct link to an image on the image host (i.imgur.com/ID.ext), with the file type changed
 * on request and the link of its smaller preview.
 */
public class ImageLink {
    private final String url;
    private final String extension;

    public ImageLink(String url) {
        this(url, null);
    }

    /**
     * The same image with another file type (for example "gifv", the host's lighter video form of
     * a gif).
     */
    public ImageLink(String url, String extension) {
        this.url = url;
        this.extension = extension;
    }

    /** The image's id: the last path segment without its file type. */
    public String getId() {
        String path = stripQuery(url);
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /** The link with its file type replaced by the one asked for, if any. */
    public String build() {
        if (extension == null || url == null) {
            return url;
        }
        String path = stripQuery(url);
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        String base = dot > slash ? path.substring(0, dot) : path;
        return base + "." + extension;
    }

    /** The link to show or play. */
    public String getUrl() {
        return build();
    }

    /** The host's large thumbnail of the image: the id with "l" added, as a jpg. */
    public String getPreviewUrl() {
        if (url == null) {
            return null;
        }
        String path = stripQuery(url);
        String dir = path.substring(0, path.lastIndexOf('/') + 1);
        return dir + getId() + "l.jpg";
    }

    private static String stripQuery(String link) {
        int cut = link.length();
        int q = link.indexOf('?');
        int h = link.indexOf('#');
        if (q >= 0) {
            cut = q;
        }
        if (h >= 0 && h < cut) {
            cut = h;
        }
        return link.substring(0, cut);
    }

    @Override
    public String toString() {
        return build();
    }
}
