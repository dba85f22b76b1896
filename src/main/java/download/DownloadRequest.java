package download;

/**
 * One file to download into the cache folder; unless force is set, a file already there counts
 * as downloaded.
 */
public class DownloadRequest {
    final String tag;
    final String url;
    final boolean force;
    final DownloadListener listener;

    public DownloadRequest(String tag, String url, boolean force, DownloadListener listener) {
        this.tag = tag;
        this.url = url;
        this.force = force;
        this.listener = listener;
    }
}
