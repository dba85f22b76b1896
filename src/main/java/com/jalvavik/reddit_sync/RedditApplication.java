package com.jalvavik.reddit_sync;

import app.network.HttpClients;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.DiskBasedCache;

import app.helpers.NotificationChannels;
import download.Downloader;
import dr.ImageFetcher;
import dr.ImageLoader;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The application class that the manifest names: it keeps the instance so that code without a
 * context of its own can reach the application context, and it holds what the whole app shares:
 * the Volley queues, the executors and the small indicator bitmaps drawn on posts.
 */
public class RedditApplication extends Application {

    private static RedditApplication instance;

    /** Disk caches of the three API queues, cleared when the user empties the cache. */
    public static DiskBasedCache primaryCache, secondaryCache, tertiaryCache;

    /**
     * The API queues. The primary one carries most requests (requestQueue, defaultQueue and
     * cacheRequestQueue name it too), the secondary one the post listings, the tertiary one the
     * media hosts (mediaQueue). An account change cancels and restarts all three.
     */
    public static RequestQueue primaryRequestQueue, secondaryRequestQueue, tertiaryRequestQueue;
    public static RequestQueue requestQueue, defaultQueue, cacheRequestQueue, mediaQueue;

    /** Token requests, kept apart so that they never wait behind the requests that need them. */
    public static RequestQueue tokenQueue;

    /** Requests sent without the account's headers. */
    public static RequestQueue plainQueue;

    /** Work for the foreground (text measuring) and for the background. */
    public static ExecutorService executor, backgroundExecutor;

    /** The app's own image loader (over mediaQueue, with a memory cache) and local image decoder. */
    public static ImageLoader imageLoader, imageCache;
    public static ImageFetcher imageFetcher;
    public static Downloader downloader;

    /** Indicators drawn over thumbnails and pages. */
    public static Bitmap nsfwIndicator, gfycatIndicator, imgurIndicator, youtubeIndicator,
            twitterIndicator, previewIndicator, giphyIndicator, tumblrIndicator,
            postType9Indicator, postType10Indicator, archivedIndicator, gifIndicator,
            videoIndicator, mediaPageIndicator, playIndicator, imagePageIndicator, clipIndicator,
            imageIndicator, embedIndicator, externalIndicator;

    /** Indicators drawn on slides. */
    public static Bitmap nsfwBitmap, streamableBitmap, videoBitmap, calbevexBitmap, vredditBitmap,
            gfycatBitmap, giphyBitmap, gifBitmap, albumBitmap, spoilerBitmap;

    /** The post the comments screen shows. */
    private static Object currentPost;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        setupQueues(this);
        HttpClients.initClients();
        executor = Executors.newFixedThreadPool(2);
        backgroundExecutor = Executors.newSingleThreadExecutor();
        imageLoader = new ImageLoader();
        imageCache = imageLoader;
        imageFetcher = new ImageFetcher(this);
        downloader = new Downloader();
        setupIndicators();
        setupNotificationChannels();
    }

    /** The channels must exist before anything notifies; creating them again changes nothing. */
    private static void setupNotificationChannels() {
        NotificationChannels.createGenericChannel();
        NotificationChannels.createGenericErrorChannel();
        NotificationChannels.createMessagingChannel();
        NotificationChannels.createAppAlertChannel();
        NotificationChannels.createUltraChannel();
    }

    /** Builds the queues on disk caches in the cache folder; nothing is sent until a request is added. */
    private static void setupQueues(Context context) {
        File cacheDir = context.getCacheDir();
        primaryCache = new DiskBasedCache(new File(cacheDir, "volley"), 20 * 1024 * 1024);
        secondaryCache = new DiskBasedCache(new File(cacheDir, "volley_secondary"), 20 * 1024 * 1024);
        tertiaryCache = new DiskBasedCache(new File(cacheDir, "volley_media"), 10 * 1024 * 1024);

        primaryRequestQueue = newQueue(primaryCache, 4);
        secondaryRequestQueue = newQueue(secondaryCache, 2);
        tertiaryRequestQueue = newQueue(tertiaryCache, 2);
        requestQueue = primaryRequestQueue;
        defaultQueue = primaryRequestQueue;
        cacheRequestQueue = primaryRequestQueue;
        mediaQueue = tertiaryRequestQueue;

        tokenQueue = newQueue(new DiskBasedCache(new File(cacheDir, "volley_token"), 1024 * 1024), 1);
        plainQueue = newQueue(new DiskBasedCache(new File(cacheDir, "volley_plain"), 5 * 1024 * 1024), 2);
    }

    private static RequestQueue newQueue(DiskBasedCache cache, int threads) {
        RequestQueue queue = new RequestQueue(cache, threads);
        queue.start();
        return queue;
    }

    private void setupIndicators() {
        nsfwIndicator = indicator("NSFW", 0xFFD32F2F);
        gfycatIndicator = indicator("GFY", 0xFF1E88E5);
        imgurIndicator = indicator("IMGUR", 0xFF43A047);
        youtubeIndicator = indicator("YT", 0xFFE53935);
        twitterIndicator = indicator("TWT", 0xFF039BE5);
        previewIndicator = indicator("IMG", 0xFF546E7A);
        giphyIndicator = indicator("GIPHY", 0xFF8E24AA);
        tumblrIndicator = indicator("TMBLR", 0xFF3949AB);
        postType9Indicator = indicator("VID", 0xFF546E7A);
        postType10Indicator = indicator("ALBUM", 0xFF546E7A);
        archivedIndicator = indicator("ARCH", 0xFF757575);
        gifIndicator = indicator("GIF", 0xFF546E7A);
        videoIndicator = indicator("VIDEO", 0xFF546E7A);
        mediaPageIndicator = indicator("MEDIA", 0xFF546E7A);
        playIndicator = indicator("PLAY", 0xFF546E7A);
        imagePageIndicator = indicator("PAGE", 0xFF546E7A);
        clipIndicator = indicator("CLIP", 0xFF546E7A);
        imageIndicator = indicator("IMG", 0xFF546E7A);
        embedIndicator = indicator("EMBED", 0xFF546E7A);
        externalIndicator = indicator("LINK", 0xFF546E7A);

        nsfwBitmap = nsfwIndicator;
        streamableBitmap = indicator("STRM", 0xFF0277BD);
        videoBitmap = videoIndicator;
        calbevexBitmap = indicator("CLIP", 0xFF00897B);
        vredditBitmap = indicator("V.RDT", 0xFFF4511E);
        gfycatBitmap = gfycatIndicator;
        giphyBitmap = giphyIndicator;
        gifBitmap = gifIndicator;
        albumBitmap = postType10Indicator;
        spoilerBitmap = indicator("SPOIL", 0xFF616161);
    }

    /** A rounded badge with a short white label, sized for the screen's density. */
    private Bitmap indicator(String label, int color) {
        float density = getResources().getDisplayMetrics().density;
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.WHITE);
        text.setTypeface(Typeface.DEFAULT_BOLD);
        text.setTextSize(10 * density);
        int pad = Math.round(4 * density);
        int width = Math.max(1, Math.round(text.measureText(label)) + 2 * pad);
        int height = Math.max(1, Math.round(16 * density));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint back = new Paint(Paint.ANTI_ALIAS_FLAG);
        back.setColor(color);
        canvas.drawRoundRect(new RectF(0, 0, width, height), 3 * density, 3 * density, back);
        Paint.FontMetrics fm = text.getFontMetrics();
        canvas.drawText(label, pad, (height - fm.ascent - fm.descent) / 2f, text);
        return bitmap;
    }

    public static RedditApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context f() {
        return instance;
    }

    public static Context a() {
        return instance;
    }

    /** An integer resource. */
    public static int getInt(int resId) {
        return instance.getResources().getInteger(resId);
    }

    public static int getInteger(int resId) {
        return getInt(resId);
    }

    public static void setCurrentPost(Object post) {
        currentPost = post;
    }
}
