// Part of the Glide stand-in: does the loading. Finds the bytes for a model (an http(s) URL,
// downloaded once into the disk cache; a file; a content, file or resource Uri; a resource id;
// bytes), decodes them with BitmapFactory near the wanted size, applies the transformations and
// makes the requested kind of result. Keeps decoded bitmaps in a memory cache.
package com.bumptech.glide;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.LruCache;

import com.android.volley.toolbox.ForumHost;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.OkHttpClient;

final class Engine {
    /** Decodes at the original size are capped to this many pixels a side. */
    private static final int MAX_SIDE = 4096;

    private final Context context;
    /**
     * Every URL is fetched with this OkHttp client and its interceptor; Glide by default fetches
     * with HttpURLConnection unless an OkHttp integration is registered.
     */
    private final OkHttpClient client = new OkHttpClient.Builder().followRedirects(true).followSslRedirects(true)
            .addInterceptor(ForumHost.INTERCEPTOR).build();
    /**
     * Keeps only decoded bitmaps, weighed in kilobytes, with room for an eighth of the heap but
     * never under 1024 KB; Glide's memory cache also keeps GIF results and sizes itself from the
     * screen and the device memory class.
     */
    private final LruCache<String, Bitmap> memory;
    private final ThreadPoolExecutor executor;
    private final AtomicLong sequence = new AtomicLong();

    Engine(Context context) {
        this.context = context;
        int maxKb = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 1024 / 8);
        memory = new LruCache<String, Bitmap>(Math.max(1024, maxKb)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return Math.max(1, value.getByteCount() / 1024);
            }
        };
        // Always four threads; Glide sizes its source executor by the available processors, at
        // most four.
        executor = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>(), r -> {
            Thread t = new Thread(r, "glide-source");
            t.setDaemon(true);
            return t;
        });
        executor.allowCoreThreadTimeOut(true);
    }

    /** What one load asks for. */
    static final class Key {
        final Object model;
        final int width;
        final int height;
        final Class<?> transcodeClass;
        final List<Transformation<android.graphics.Bitmap>> transformations;
        final DecodeFormat format;
        final boolean onlyFromCache;
        final String memoryKey;

        Key(Object model, int width, int height, RequestBuilder<?> o) {
            this.model = model;
            this.width = width;
            this.height = height;
            this.transcodeClass = o.transcodeClass;
            this.transformations = new java.util.ArrayList<>(o.getTransformations());
            this.format = o.getDecodeFormat();
            this.onlyFromCache = o.getOnlyRetrieveFromCache();
            StringBuilder sb = new StringBuilder(modelKey(model)).append('|').append(width).append('x').append(height)
                    .append('|').append(format);
            for (Transformation<Bitmap> t : transformations) {
                sb.append('|').append(t instanceof BitmapTransformation ? ((BitmapTransformation) t).cacheKey() : t.getClass().getName());
            }
            memoryKey = sb.toString();
        }
    }

    static final class Result {
        final Object value;
        final DataSource source;

        Result(Object value, DataSource source) {
            this.value = value;
            this.source = source;
        }
    }

    private static String modelKey(Object model) {
        if (model instanceof byte[]) return "bytes@" + System.identityHashCode(model);
        if (model instanceof Bitmap || model instanceof Drawable) return model.getClass().getName() + "@" + System.identityHashCode(model);
        return String.valueOf(model);
    }

    Key key(Object model, int width, int height, RequestBuilder<?> options) {
        return new Key(model, width, height, options);
    }

    /** A result made from the memory cache, or null. GIFs and files are not kept there. */
    Object fromMemory(Key key) {
        if (key.transcodeClass != Bitmap.class && key.transcodeClass != Drawable.class) return null;
        Bitmap bitmap = memory.get(key.memoryKey);
        if (bitmap == null || bitmap.isRecycled()) return null;
        return key.transcodeClass == Bitmap.class ? bitmap : new BitmapDrawable(context.getResources(), bitmap);
    }

    private final class Job extends FutureTask<Void> implements Comparable<Job> {
        final Priority priority;
        final long order = sequence.incrementAndGet();

        Job(Priority priority, Runnable runnable) {
            super(runnable, null);
            this.priority = priority == null ? Priority.NORMAL : priority;
        }

        @Override
        public int compareTo(Job other) {
            int c = priority.ordinal() - other.priority.ordinal();
            return c != 0 ? c : Long.compare(order, other.order);
        }
    }

    Future<?> submit(Priority priority, Runnable runnable) {
        Job job = new Job(priority, runnable);
        executor.execute(job);
        return job;
    }

    Result load(Key key) throws Exception {
        Object model = key.model;
        Class<?> want = key.transcodeClass;

        if (model instanceof Drawable && want.isInstance(model)) return new Result(model, DataSource.MEMORY_CACHE);
        if (model instanceof Bitmap) {
            Bitmap b = transform((Bitmap) model, key);
            return new Result(want == Bitmap.class ? b : new BitmapDrawable(context.getResources(), b), DataSource.MEMORY_CACHE);
        }
        if (model instanceof Integer && want == Drawable.class && key.transformations.isEmpty()) {
            Drawable d = context.getDrawable((Integer) model);
            if (d == null) throw new GlideException("No drawable for resource " + model);
            return new Result(d, DataSource.LOCAL);
        }

        DataSource[] source = {DataSource.LOCAL};
        if (want == File.class) {
            return new Result(file(model, key.onlyFromCache, source), source[0]);
        }
        byte[] bytes = bytes(model, key.onlyFromCache, source);
        boolean gif = isGif(bytes);
        if (want == GifDrawable.class && !gif) {
            throw new GlideException("Not a GIF: " + model);
        }
        Bitmap bitmap = transform(decode(bytes, key), key);
        if (want == GifDrawable.class || (gif && want == Drawable.class)) {
            return new Result(new GifDrawable(context.getResources(), ByteBuffer.wrap(bytes), bitmap), source[0]);
        }
        memory.put(key.memoryKey, bitmap);
        if (want == Bitmap.class) return new Result(bitmap, source[0]);
        if (want == Drawable.class || want == BitmapDrawable.class) {
            return new Result(new BitmapDrawable(context.getResources(), bitmap), source[0]);
        }
        throw new GlideException("Can't load " + model + " as " + want.getName());
    }

    private static boolean isGif(byte[] b) {
        return b.length >= 6 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F' && b[3] == '8';
    }

    /**
     * Picks only a power-of-two inSampleSize: it doubles while both sides halved again still reach
     * the wanted size, then while the longer side exceeds 4096, so a 3000x2000 image wanted at
     * 700x500 gets sample 4 and decodes at 750x500. Glide's decoder also scales by
     * non-power-of-two factors to fit the target and does not cap original-size loads at 4096.
     */
    private Bitmap decode(byte[] bytes, Key key) throws GlideException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        int w = bounds.outWidth, h = bounds.outHeight;
        int wantW = key.width == Target.SIZE_ORIGINAL || key.width <= 0 ? MAX_SIDE : key.width;
        int wantH = key.height == Target.SIZE_ORIGINAL || key.height <= 0 ? MAX_SIDE : key.height;
        int sample = 1;
        if (w > 0 && h > 0) {
            while ((w / (sample * 2)) >= wantW && (h / (sample * 2)) >= wantH) sample *= 2;
            while (Math.max(w, h) / sample > MAX_SIDE) sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        opts.inPreferredConfig = key.format == DecodeFormat.PREFER_RGB_565 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
        if (bitmap == null) throw new GlideException("Failed to decode image of " + bytes.length + " bytes");
        return bitmap;
    }

    private Bitmap transform(Bitmap bitmap, Key key) {
        Resource<Bitmap> resource = BitmapResource.obtain(bitmap, null);
        int w = key.width == Target.SIZE_ORIGINAL || key.width <= 0 ? bitmap.getWidth() : key.width;
        int h = key.height == Target.SIZE_ORIGINAL || key.height <= 0 ? bitmap.getHeight() : key.height;
        for (Transformation<Bitmap> t : key.transformations) {
            resource = t.transform(context, resource, w, h);
        }
        return resource.get();
    }

    // Finding the data.

    private static boolean isHttp(String s) {
        String l = s.toLowerCase(java.util.Locale.ROOT);
        return l.startsWith("http://") || l.startsWith("https://");
    }

    private File file(Object model, boolean onlyFromCache, DataSource[] source) throws Exception {
        if (model instanceof File) return (File) model;
        if (model instanceof String && isHttp((String) model)) return download((String) model, onlyFromCache, source);
        if (model instanceof Uri && isHttp(model.toString())) return download(model.toString(), onlyFromCache, source);
        if (model instanceof String && ((String) model).startsWith("/")) return new File((String) model);
        if (model instanceof Uri && ContentResolver.SCHEME_FILE.equals(((Uri) model).getScheme())) {
            return new File(((Uri) model).getPath());
        }
        // Anything else is copied into the disk cache.
        File out = cacheFile("copy:" + modelKey(model));
        try (OutputStream os = new FileOutputStream(out)) {
            os.write(bytes(model, onlyFromCache, source));
        }
        return out;
    }

    private byte[] bytes(Object model, boolean onlyFromCache, DataSource[] source) throws Exception {
        if (model instanceof byte[]) return (byte[]) model;
        if (model instanceof ByteBuffer) return com.bumptech.glide.util.ByteBufferUtil.toBytes((ByteBuffer) model);
        if (model instanceof File) return Files.readAllBytes(((File) model).toPath());
        if (model instanceof Integer) {
            try (InputStream in = context.getResources().openRawResource((Integer) model)) {
                return read(in);
            }
        }
        String s = model instanceof Uri ? model.toString() : model instanceof String ? (String) model : null;
        if (s == null) throw new GlideException("Unsupported model: " + model.getClass().getName());
        if (isHttp(s)) return Files.readAllBytes(download(s, onlyFromCache, source).toPath());
        if (s.startsWith("/")) return Files.readAllBytes(new File(s).toPath());
        Uri uri = model instanceof Uri ? (Uri) model : Uri.parse(s);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) throw new GlideException("No data for " + uri);
            return read(in);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[16 * 1024];
        int n;
        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /**
     * The folder has no size limit and files leave it only through clearDiskCache; Glide's default
     * disk cache drops least recently used entries beyond 250 MB.
     */
    File diskCacheDir() {
        File dir = new File(context.getCacheDir(), "image_manager_disk_cache");
        dir.mkdirs();
        return dir;
    }

    private File cacheFile(String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest(key.getBytes("UTF-8"))) sb.append(String.format("%02x", b));
            return new File(diskCacheDir(), sb.toString() + ".0");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The URL's body in the disk cache, fetched first if it is not there. */
    private File download(String url, boolean onlyFromCache, DataSource[] source) throws Exception {
        File cached = cacheFile(url);
        if (cached.isFile() && cached.length() > 0) {
            source[0] = DataSource.DATA_DISK_CACHE;
            return cached;
        }
        if (onlyFromCache) throw new GlideException("Not in the cache: " + url);
        source[0] = DataSource.REMOTE;
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).build();
        try (okhttp3.Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new com.bumptech.glide.load.HttpException(response.message(), response.code());
            }
            File tmp = new File(cached.getPath() + ".tmp");
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[16 * 1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (Thread.currentThread().isInterrupted()) throw new java.io.InterruptedIOException("Cancelled");
                    out.write(buf, 0, n);
                }
            }
            if (!tmp.renameTo(cached)) throw new IOException("Could not store " + url);
        }
        return cached;
    }

    void clearMemory() {
        memory.evictAll();
    }

    void clearDiskCache() {
        File[] files = diskCacheDir().listFiles();
        if (files != null) {
            for (File f : files) f.delete();
        }
    }
}
