/*
 * A Volley request that either decodes the response into a bitmap sized by the asked bounds, or,
 * when built by create, writes the body whole to the image cache folder and reports its byte
 * count. deliverResponse tells the two results apart by type, and it puts images in ImageLoader's
 * memory when asked. A mime type outside image, video, audio or binary types is remembered, so the
 * error path reports onInvalidMime instead of onError.
 */
package dr;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.RedditApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Fetches one image, decoded to fit a size, or one media file, stored in the image cache folder.
 */
public class ImageRequest extends Request<Object> {

    private final String url;
    private final boolean memoryCache;
    private final int width;
    private final int height;
    private final boolean fileOnly;
    private final ImageLoadListener listener;
    /**
     * Set while parsing when the mime type is refused, and read by deliverError.
     */
    private String invalidMime;

    /**
     * An image scaled down to fit width x height (0 for no limit); memoryCache keeps it for
     * ImageLoader.getCached. exact scales to the size itself rather than by powers of two.
     */
    public ImageRequest(String tag, String url, boolean memoryCache, int width, int height, boolean exact,
                        ImageLoadListener listener) {
        // The sign carries exact: sizes are stored as given when exact and negated otherwise.
        // decode reads the limit with Math.abs and scales exactly only when both are positive, so
        // 800x600 without exact is stored as -800, -600.
        this(false, tag, url, memoryCache, exact ? width : -width, exact ? height : -height, listener);
    }

    public ImageRequest(String tag, String url, boolean memoryCache, ImageLoadListener listener) {
        this(false, tag, url, memoryCache, 0, 0, listener);
    }

    private ImageRequest(boolean fileOnly, String tag, String url, boolean memoryCache, int width, int height,
                         ImageLoadListener listener) {
        super(Method.GET, url, null);
        this.url = url;
        this.memoryCache = memoryCache;
        this.width = width;
        this.height = height;
        this.fileOnly = fileOnly;
        this.listener = listener;
        setTag(tag);
        // File downloads skip Volley's own response cache; images may use it, with cache headers
        // parsed from the response.
        setShouldCache(!fileOnly);
    }

    /** A media file (video, audio), stored whole at ImageLoader.getCachedFilePath. */
    public static ImageRequest create(String tag, String url, ImageLoadListener listener) {
        return new ImageRequest(true, tag, url, false, 0, 0, listener);
    }

    public boolean isMemoryCached() {
        return memoryCache;
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        // The header is looked up as written and then in lower case. With no header at all, the
        // body is accepted.
        String mime = response.headers != null ? response.headers.get("Content-Type") : null;
        if (mime == null && response.headers != null) mime = response.headers.get("content-type");
        if (mime != null && !(mime.startsWith("image/") || mime.startsWith("video/") || mime.startsWith("audio/")
                || mime.startsWith("application/octet-stream") || mime.startsWith("binary/"))) {
            invalidMime = mime;
            return Response.error(new ParseError(response));
        }
        try {
            // A file download writes over any file at the cache path. It succeeds with the body
            // length as a Long, which is how deliverResponse recognises it.
            if (fileOnly) {
                File file = new File(ImageLoader.getCachedFilePath(RedditApplication.getContext(), url));
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(response.data);
                }
                return Response.success((Object) Long.valueOf(response.data.length), null);
            }
            Bitmap bitmap = decode(response.data);
            if (bitmap == null) {
                return Response.error(new ParseError(response));
            }
            return Response.success((Object) bitmap, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception | OutOfMemoryError e) {
            return Response.error(new ParseError(e));
        }
    }

    private Bitmap decode(byte[] data) {
        int maxWidth = Math.abs(width);
        int maxHeight = Math.abs(height);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With no limit on either side, the image is decoded at full size.
        if (maxWidth == 0 && maxHeight == 0) {
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        // For example, a 3000x2000 image with a 700-wide limit: 1500 and 750 are both at least
        // 700, so sample reaches 4, and 375 stops it, giving about 750x500.
        while ((maxWidth > 0 && options.outWidth / (sample * 2) >= maxWidth)
                || (maxHeight > 0 && options.outHeight / (sample * 2) >= maxHeight)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // Sampling alone is enough when the request is not exact, its sizes being stored negated
        // or zero.
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        // Exact: scaled to fit inside the size, keeping its shape
        float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        // Images already inside the size are never enlarged. For example, 750x500 into an exact
        // 400x400 gives a scale of min(0.533, 0.8) = 0.533, so 400x267.
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    @Override
    protected void deliverResponse(Object response) {
        if (listener == null) return;
        // A Long means a file download. Anything else is the decoded bitmap, put in memory before
        // the listener hears onLoaded and then onImageLoaded.
        if (response instanceof Long) {
            listener.onLoaded(url, (Long) response);
        } else {
            Bitmap bitmap = (Bitmap) response;
            if (memoryCache && RedditApplication.imageLoader != null) {
                RedditApplication.imageLoader.put(url, bitmap);
            }
            listener.onLoaded(url, bitmap);
            listener.onImageLoaded(url, bitmap);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (listener == null) return;
        if (invalidMime != null) {
            listener.onInvalidMime(url, invalidMime);
        } else {
            // The HTTP status when the error carries a response, else -1.
            listener.onError(url, error != null && error.networkResponse != null ? error.networkResponse.statusCode : -1);
        }
    }

    /** Delivered straight from the memory cache. */
    void deliverCached(Bitmap bitmap) {
        // A memory hit takes the same path as a network result, so listeners hear the same two
        // calls.
        deliverResponse(bitmap);
    }
}
