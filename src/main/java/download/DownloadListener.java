package download;

/**
 * Hears when a download is done, with how long it took in milliseconds.
 */
public interface DownloadListener {
    void onDownloaded(String url, long duration);
}
