package dr;

/**
 * A local image (a content or file uri) to decode, scaled down to fit a size.
 */
public class ImageFetchRequest {
    final String tag;
    final String uri;
    final boolean memoryCache;
    final int width;
    final int height;
    final boolean exact;
    final ImageLoadListener listener;

    public ImageFetchRequest(String tag, String uri, boolean memoryCache, int width, int height, boolean exact,
                             ImageLoadListener listener) {
        this.tag = tag;
        this.uri = uri;
        this.memoryCache = memoryCache;
        this.width = width;
        this.height = height;
        this.exact = exact;
        this.listener = listener;
    }
}
