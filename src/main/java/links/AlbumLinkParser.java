package links;

/**
 * Reads the album id out of an album link (imgur.com/a/ID) and gives the host's API link for
 * that album.
 */
public class AlbumLinkParser extends ImageLinkParser {

    public AlbumLinkParser(String url) {
        super(url);
    }

    @Override
    public String getApiUrl() {
        return API_BASE + "album/" + getId();
    }
}
