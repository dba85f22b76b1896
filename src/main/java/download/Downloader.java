/*
 * Runs each DownloadRequest through the shared media queue as a file-only ImageRequest, which
 * writes the body under ImageLoader.getCachedFilePath. The listener then hears the milliseconds
 * since enqueue was called, queue wait included.
 */
package download;

import android.os.SystemClock;

import com.jalvavik.reddit_sync.RedditApplication;

import java.io.File;

import dr.ImageLoadListener;
import dr.ImageRequest;

/**
 * Downloads files over the media queue into the cache folder and reports how long each took.
 */
public class Downloader {

    public void enqueue(final DownloadRequest request) {
        final long start = SystemClock.elapsedRealtime();
        // A file already at the cache path counts as done unless force is set, and the listener
        // hears a duration of 0.
        if (!request.force && new File(DownloadUtils.getFilePath(RedditApplication.getContext(), request.url)).exists()) {
            if (request.listener != null) request.listener.onDownloaded(request.url, 0);
            return;
        }
        RedditApplication.mediaQueue.add(ImageRequest.create(request.tag, request.url, new ImageLoadListener() {
            @Override
            public void onLoaded(String url, long contentLength) {
                if (request.listener != null) {
                    request.listener.onDownloaded(url, SystemClock.elapsedRealtime() - start);
                }
            }
        }));
    }
}
