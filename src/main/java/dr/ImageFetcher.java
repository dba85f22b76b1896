/*
 * Decodes a content or file uri on the app's background executor in two passes: first only the
 * bounds, to pick a power-of-two sample size, then the pixels at that size. The result is posted
 * to the main thread. There it may go into the image loader's memory cache before the listener
 * hears it, or it is reported as an error with -1.
 */
package dr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.jalvavik.reddit_sync.RedditApplication;

import java.io.InputStream;

/**
 * Decodes local images (picked from the gallery) in the background, scaled down to fit the asked
 * size, and hands them over on the main thread.
 */
public class ImageFetcher {

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public ImageFetcher(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The file name an image is written under: "1700000000000" gives "1700000000000.jpg". */
    public static String toFileName(String name) {
        return name + ".jpg";
    }

    public void load(final ImageFetchRequest request) {
        RedditApplication.backgroundExecutor.execute(() -> {
            Bitmap bitmap = null;
            try {
                Uri uri = Uri.parse(request.uri);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    BitmapFactory.decodeStream(in, null, options);
                }
                int sample = 1;
                // The sample doubles while halving once more still leaves a limited side at least
                // its asked size, and a size of 0 or less sets no limit. For example, a 4000-wide
                // image asked to fit 1000 goes to 2 (2000), then 4 (1000), and stops because
                // 4000/8=500.
                while ((request.width > 0 && options.outWidth / (sample * 2) >= request.width)
                        || (request.height > 0 && options.outHeight / (sample * 2) >= request.height)) {
                    sample *= 2;
                }
                options = new BitmapFactory.Options();
                options.inSampleSize = sample;
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                }
            } catch (Exception | OutOfMemoryError e) {
                bitmap = null;
            }
            final Bitmap result = bitmap;
            main.post(() -> {
                if (request.listener == null) return;
                if (result == null) {
                    request.listener.onError(request.uri, -1);
                } else {
                    if (request.memoryCache && RedditApplication.imageLoader != null) {
                        RedditApplication.imageLoader.put(request.uri, result);
                    }
                    request.listener.onImageLoaded(request.uri, result);
                    request.listener.onLoaded(request.uri, result);
                }
            });
        });
    }
}
