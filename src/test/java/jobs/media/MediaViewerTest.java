/*
 * Exercises the image, gallery and video viewers in two setups: some tests run inside a Site and
 * tap posts on a feed launched in the card layout, others start SingleImageActivity or
 * MultiImageActivity directly from intents built by AbstractImageActivity. setUp starts a
 * ForumServer for listing and API answers and a MockWebServer that serves the PNG for paths ending
 * in cat.png, the GIF for cat.gif and 404 for anything else; imageUrl points at that server. find
 * and player search a view tree depth-first for a type, and assertPictureShown waits for the
 * decoded picture before checking it. tearDown closes both servers after every test.
 */
package jobs.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.activities.media.AbstractImageActivity;
import com.jalvavik.reddit_sync.ui.activities.media.MultiImageActivity;
import com.jalvavik.reddit_sync.ui.activities.media.SingleImageActivity;
import com.jalvavik.reddit_sync.ui.fragments.ImageViewerFragment;
import com.jalvavik.reddit_sync.ui.fragments.preferences.PreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.dialogs2.ShareImageDialog;
import mockwebserver3.Dispatcher;
import mockwebserver3.MockResponse;
import mockwebserver3.MockWebServer;
import mockwebserver3.RecordedRequest;
import okio.Buffer;
import testsupport.ForumServer;
import testsupport.UserFlow;

/**
 * The image viewer, the gallery and album viewer, GIF resolving, image tools, downloading an image
 * and sharing one: the forum site's stand-in and its media hosts, or a real
 * 4x3 PNG served from this machine.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaViewerTest {
    /** A red 4x3 PNG. */
    private static final String PNG_4X3 = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAADCAIAAAA7ljmRAAAAEElEQVR4nGP4z8AARww4OQD1MQv1NXv7ggAAAABJRU5ErkJggg==";
    /** A 1x1 GIF. */
    private static final String GIF_1X1 = "R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7";
    /**
     * Rebuilt in setUp for every test, so no server or URL is shared between tests.
     */
    private ForumServer forum;
    private MockWebServer images;
    private String imageUrl;

    @Before
    public void setUp() throws Exception {
        forum = new ForumServer();
        // The PNG is decoded once per test and reused for each request.
        final byte[] bytes = java.util.Base64.getDecoder().decode(PNG_4X3);
        images = new MockWebServer();
        images.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // getTarget is the path plus any query, so only targets that end exactly in
                // cat.gif or cat.png match; a query string after the name gets 404.
                if (request.getTarget().endsWith("cat.gif")) {
                    return new MockResponse.Builder().code(200).addHeader("Content-Type", "image/gif")
                            .body(new Buffer().write(java.util.Base64.getDecoder().decode(GIF_1X1))).build();
                }
                if (!request.getTarget().endsWith("cat.png")) {
                    return new MockResponse.Builder().code(404).build();
                }
                return new MockResponse.Builder().code(200).addHeader("Content-Type", "image/png")
                        .body(new Buffer().write(bytes)).build();
            }
        });
        // The server must start before getPort is read. The port is chosen at start, so imageUrl
        // can only be built after this.
        images.start();
        imageUrl = "http://127.0.0.1:" + images.getPort() + "/media/cat.png";
    }

    @After
    public void tearDown() throws Exception {
        // Both servers close even when a test fails, since @After still runs.
        images.close();
        forum.close();
    }

    /**
     * Delegates to SubmitTest.waitFor so both test classes poll the same way.
     */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        SubmitTest.waitFor(condition);
    }

    /**
     * Depth-first pre-order: the view itself is checked before its children, and the first match
     * is returned.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Opens the viewer on the local PNG.
     */
    private SingleImageActivity openViewer() throws Exception {
        return openViewer(imageUrl);
    }

    private static SingleImageActivity openViewer(String url) throws Exception {
        // A throwaway activity serves only as the context for building the intent.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = AbstractImageActivity.createSingleImageIntent(from, "pics", url, null, "Cat",
                "https://www.reddit.com/r/pics/comments/abc/cat/", false, false, false, 400, 300, 0, Color.BLACK);
        // setup runs the viewer to resumed, and idling lets its fragment attach before callers
        // look it up.
        SingleImageActivity activity = Robolectric.buildActivity(SingleImageActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static Fragment viewerFragment(SingleImageActivity activity) {
        // The viewer puts its image fragment in fragment_test_wrapper; a missing one fails the
        // test at once.
        Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_test_wrapper);
        assertNotNull("no image viewer fragment", f);
        return f;
    }

    /** The feed in the card layout (the slides' header and image rows are being mended apart). */
    private Activity feedOf(String url, String extra) {
        // "/" answers with a listing made by Feed.listing from the post link, imageUrl and extra;
        // "/r/" answers with the subreddit info the feed asks for.
        forum.answer("/", Feed.listing(url, imageUrl, extra));
        forum.answer("/r/", "{\"kind\":\"t5\",\"data\":{\"display_name\":\"frontpage\"}}");
        Activity feed = Feed.launch("Cards", "Compact");
        // The feed is returned only once the post titled "A cat" is on screen.
        UserFlow.waitFor(() -> UserFlow.findText(UserFlow.root(feed), "A cat") != null);
        return feed;
    }

    /** The front page of the forum site's stand-in in the card layout. */
    private static Activity siteFeed() {
        return Feed.launch("Cards", "Compact");
    }

    /** Waits until the viewer shows the picture, and checks that it does at the picture's size. */
    private static void assertPictureShown(Activity viewer, int width, int height) {
        // Both conditions must hold: the picture is decoded, and its parent's alpha has reached
        // 1f.
        UserFlow.waitFor(() -> {
            SubsamplingScaleImageView image = find(UserFlow.root(viewer), SubsamplingScaleImageView.class);
            return image != null && image.isReady() && ((View) image.getParent()).getAlpha() == 1f;
        });
        SubsamplingScaleImageView image = find(UserFlow.root(viewer), SubsamplingScaleImageView.class);
        assertTrue("picture not ready", image.isReady());
        // getSWidth and getSHeight give the source picture's size, so this checks the decoded
        // file, not the view's size.
        assertEquals(width, image.getSWidth());
        assertEquals(height, image.getSHeight());
        assertTrue(image.isShown() && image.getWidth() > 0 && image.getHeight() > 0);
        // A delta of 0f demands exact full opacity.
        assertEquals(1f, ((View) image.getParent()).getAlpha(), 0f);
        assertFalse(viewer.findViewById(R.id.image_error_message_wrapper).isShown());
        assertFalse(viewer.findViewById(R.id.image_progress_bar).isShown());
    }

    @Test
    public void imagePostTappedInTheFeedOpensTheViewerShowingThePicture() throws Exception {
        try (Site site = new Site()) {
            // Feed.tap taps the image preview of a card and returns the activity it opens.
            Activity viewer = Feed.tap(siteFeed(), R.id.holder_card_image_preview_wrapper);
            assertTrue(viewer instanceof SingleImageActivity);
            // The site's picture decodes at 640x480.
            assertPictureShown(viewer, 640, 480);
            assertFalse(viewer.findViewById(R.id.image_gif_seek_wrapper).isShown()); // a still picture has no seek bar
        }
    }

    @Test
    public void galleryPostTappedInTheFeedOpensTheGalleryShowingItsPicture() throws Exception {
        try (Site site = new Site()) {
            // tapPost finds the post by title and taps its thumbnail.
            Activity viewer = Feed.tapPost(siteFeed(), "Three views of the harbour", R.id.thumbnail);
            assertTrue(viewer instanceof MultiImageActivity);
            assertPictureShown(viewer, 640, 480);
            // Its toolbar shows over the pictures
            assertTrue(viewer.findViewById(R.id.toolbar).isShown() && viewer.findViewById(R.id.toolbar).getHeight() > 0);
        }
    }

    @Test
    public void albumPostTappedInTheFeedShowsTheAlbumsPages() throws Exception {
        try (Site site = new Site()) {
            MultiImageActivity viewer = (MultiImageActivity) Feed.tapPost(siteFeed(), "Market flowers, three shots", R.id.thumbnail);
            // The album's first picture is 320x240.
            assertPictureShown(viewer, 320, 240);
            // The album's three pictures and the grid page
            assertEquals(4, viewer.mViewPager.getAdapter().getCount());
        }
    }

    @Test
    public void gifHostLinkTappedInTheFeedPlaysItsVideo() throws Exception {
        try (Site site = new Site()) {
            Activity viewer = Feed.tapPost(siteFeed(), "Dog catches the frisbee", R.id.thumbnail);
            // The player can appear before it is given a source, so the wait needs both.
            UserFlow.waitFor(() -> player(UserFlow.root(viewer)) != null && player(UserFlow.root(viewer)).getSource() != null);
            // The viewer plays the MP4 link that this host post resolves to, not the post's page
            // link.
            assertEquals("https://giant.gfycat.com/SleepyGoldenRetriever.mp4", player(UserFlow.root(viewer)).getSource());
        }
    }

    @Test
    public void calbevexLinkTappedInTheFeedPlaysItsVideo() throws Exception {
        try (Site site = new Site()) {
            Activity viewer = Feed.tapPost(siteFeed(), "Bunny hops across the lawn", R.id.thumbnail);
            UserFlow.waitFor(() -> player(UserFlow.root(viewer)) != null && player(UserFlow.root(viewer)).getSource() != null);
            // Same as above for the other video host: the source must be that host's MP4 link.
            assertEquals("https://media.calbevex.com/HoppingBunny.mp4", player(UserFlow.root(viewer)).getSource());
        }
    }

    @Test
    public void gifPostTappedInTheFeedOpensTheViewerPlayingTheGif() throws Exception {
        // Swapping the file name makes the image server answer with the GIF.
        String gif = imageUrl.replace("cat.png", "cat.gif");
        // An empty extra leaves the listing with only the GIF post.
        Activity viewer = Feed.tap(feedOf(gif, ""), R.id.holder_card_image_preview_wrapper);
        UserFlow.waitFor(() -> {
            // The ImageView may sit inside image_view, so find searches below it.
            android.widget.ImageView shown = find(viewer.findViewById(R.id.image_view), android.widget.ImageView.class);
            return shown.getDrawable() instanceof GifDrawable;
        });
        android.widget.ImageView shown = find(viewer.findViewById(R.id.image_view), android.widget.ImageView.class);
        assertTrue(shown.isShown());
        // A running GifDrawable means the GIF animates rather than showing one frame.
        assertTrue(((GifDrawable) shown.getDrawable()).isRunning());
        assertFalse(viewer.findViewById(R.id.image_error_message_wrapper).isShown());
    }

    @Test
    public void reverseSearchOpensTheSearchPageForTheImage() throws Exception {
        SingleImageActivity activity = openViewer();
        // image_link_search is the reverse-search action in the viewer fragment's view.
        viewerFragment(activity).getView().findViewById(R.id.image_link_search).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // getQueryParameter decodes the escaped value, so it must equal imageUrl exactly.
        assertTrue(next.getDataString().startsWith("https://images.google.com/searchbyimage?image_url="));
        assertEquals(imageUrl, next.getData().getQueryParameter("image_url"));
    }

    @Test
    public void textExtractionReadsTheImageAndTellsThatItFoundNoText() throws Exception {
        SingleImageActivity activity = openViewer();
        Fragment viewer = viewerFragment(activity);
        viewer.getView().findViewById(R.id.image_options_extract_text).performClick();
        // Recognition runs in the background; the toast marks its end.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Recognition (a plain stand-in) finds no text in any image
        assertEquals("No text found", ShadowToast.getTextOfLatestToast());
        // The image was fetched for recognition, and the sheet closed with the result
        assertTrue(images.getRequestCount() > 0);
        // An empty child list means the sheet, a child fragment of the viewer, was dismissed.
        assertTrue(viewer.getChildFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void saveWritesTheFileIntoTheDownloadFolder() throws Exception {
        // A temp folder set as the download directory, so the saved file can be found and read.
        File dir = Files.createTempDirectory("saved").toFile();
        SettingsSingleton.getSharedPreferences().edit().putString(PreferencesHelper.KEY_DOWNLOAD_DIRECTORY, dir.getAbsolutePath()).commit();
        try (Site site = new Site()) {
            // The front page's first post, the sunset picture, tapped open
            Activity viewer = Feed.tap(siteFeed(), R.id.holder_card_image_preview_wrapper);
            // The save action is only looked up once the viewer has built it.
            UserFlow.waitFor(() -> viewer.findViewById(R.id.image_action_save) != null);
            viewer.findViewById(R.id.image_action_save).performClick();
            // The file is saved under its name from the link, sunset.png.
            File saved = new File(dir, "sunset.png");
            UserFlow.waitFor(saved::exists);
            assertTrue("not saved: " + java.util.Arrays.toString(dir.list()), saved.exists());
            // A byte-for-byte match with the file the local site serves, so nothing was
            // re-encoded.
            org.junit.Assert.assertArrayEquals(Files.readAllBytes(new File("stubs/forum/media/sunset.png").toPath()), Files.readAllBytes(saved.toPath()));
        }
    }

    @Test
    public void shareAsLinkOffersTheImageLinkToOtherApps() throws Exception {
        SingleImageActivity activity = openViewer();
        viewerFragment(activity).getView().findViewById(R.id.image_action_share).performClick();
        ShadowLooper.idleMainLooper();
        ShareImageDialog sheet = null;
        // Keeps the last ShareImageDialog found; any other fragment is ignored.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShareImageDialog) sheet = (ShareImageDialog) f;
        }
        assertNotNull("share sheet not shown", sheet);
        // Finds the row labelled exactly "Link"; a missing label would fail at the climb below.
        View row = SubmitTest.withText(sheet.getView(), "Link");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        ShadowLooper.idleMainLooper();
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // contains rather than equals, so text around the link is allowed.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(imageUrl));
    }

    /**
     * Three gallery items: m1 with caption, outbound link and an escaped "&amp;" in its URL; m2
     * with a GIF and an MP4; m3 with status "failed". The pager test expects four pages, these
     * three plus the grid.
     */
    private static final String GALLERY = "{\"data\":{\"children\":[{\"kind\":\"t3\",\"data\":{"
            + "\"media_metadata\":{"
            + "\"m1\":{\"s\":{\"u\":\"https://i.redd.it/one.png?w=1&amp;s=x\"},\"p\":[{\"u\":\"https://preview.redd.it/one_small.png\"}]},"
            + "\"m2\":{\"s\":{\"u\":\"https://i.redd.it/two.gif\",\"mp4\":\"https://i.redd.it/two.mp4\"}},"
            + "\"m3\":{\"status\":\"failed\"}},"
            + "\"gallery_data\":{\"items\":[{\"media_id\":\"m1\",\"caption\":\"First\",\"outbound_url\":\"https://example.com\"},"
            + "{\"media_id\":\"m2\"},{\"media_id\":\"m3\"}]}}}]}}";

    @Test
    public void galleryPostLoadsItsImagesIntoThePager() throws Exception {
        // Matches requests to "/api/info", with or without a suffix.
        forum.answer("/api/info", GALLERY);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = AbstractImageActivity.createMultiImageIntent(from, "pics", "https://www.reddit.com/gallery/gal1", null, "G", null);
        MultiImageActivity activity = Robolectric.buildActivity(MultiImageActivity.class, intent).setup().get();
        waitFor(() -> activity.mViewPager.getAdapter() != null);
        // The post id is taken from the gallery link and prefixed with "t3_", so
        // ".../gallery/gal1" requests "/api/info.json?id=t3_gal1"; on failure the message lists
        // every path seen.
        assertTrue(forum.paths(), forum.paths().contains("/api/info.json?id=t3_gal1"));
        assertNotNull("pager not set up", activity.mViewPager.getAdapter());
        // Three items plus the grid page
        assertEquals(4, activity.mViewPager.getAdapter().getCount());
    }

    @Test
    public void galleryThatCannotBeLoadedClosesTheViewer() throws Exception {
        // A listing with no children gives the gallery nothing to show.
        forum.answer("/api/info", "{\"data\":{\"children\":[]}}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = AbstractImageActivity.createMultiImageIntent(from, "pics", "https://www.reddit.com/gallery/gal2", null, "G", null);
        MultiImageActivity activity = Robolectric.buildActivity(MultiImageActivity.class, intent).setup().get();
        // The viewer is expected to finish when the gallery cannot be loaded.
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    /**
     * Depth-first search for the first video.VideoPlayer, the view itself included.
     */
    private static video.VideoPlayer player(View v) {
        if (v instanceof video.VideoPlayer) return (video.VideoPlayer) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                video.VideoPlayer found = player(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Opens the viewer on the link, then hands that link to dispatchGifUrl on the fragment and
     * waits until a player has a source, which it returns.
     */
    private static String playedSource(String url) throws Exception {
        SingleImageActivity activity = openViewer(url);
        ((ImageViewerFragment) viewerFragment(activity)).dispatchGifUrl(url);
        waitFor(() -> {
            // Searches from the decor view, so a player anywhere in the window is found.
            video.VideoPlayer p = player(activity.getWindow().getDecorView());
            return p != null && p.getSource() != null;
        });
        video.VideoPlayer p = player(activity.getWindow().getDecorView());
        assertNotNull("no video player shown for " + url, p);
        return p.getSource();
    }

    @Test
    public void imgurGifvPlaysAsItsMp4() throws Exception {
        // A .gifv link plays the MP4 at the same path: ".../abc.gifv" becomes ".../abc.mp4".
        assertEquals("https://i.imgur.com/abc.mp4", playedSource("https://i.imgur.com/abc.gifv"));
    }

    @Test
    public void previewMp4OfAGifPlaysAsVideo() throws Exception {
        // A preview link already asking for format=mp4 plays unchanged, query included.
        String mp4 = "https://preview.redd.it/clip.gif?format=mp4&s=abc";
        assertEquals(mp4, playedSource(mp4));
    }
}
