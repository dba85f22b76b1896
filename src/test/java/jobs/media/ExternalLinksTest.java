/*
 * Robolectric tests of where links lead: most hand a URL to LinkOpener.openLink from a bare
 * activity and read the intent that call started, checking the target screen and its extras, while
 * others start the intent-handling, browser, YouTube player and bypass screens directly and
 * inspect their views, dialogs and toasts. The bypass domain list is a singleton shared by all
 * tests, so it is re-read before each one. SettingsSingleton also outlives a test, so the player
 * test restores the setting it changes. The slides-feed test serves its feed from a local
 * ForumServer and walks through onboarding via Feed.
 */
package jobs.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.activities.BypassActivity;
import com.jalvavik.reddit_sync.ui.activities.CasualActivity;
import com.jalvavik.reddit_sync.ui.activities.CommentsActivity;
import com.jalvavik.reddit_sync.ui.activities.CustomYouTubeVideoActivity;
import com.jalvavik.reddit_sync.ui.activities.HomeActivity;
import com.jalvavik.reddit_sync.ui.activities.IntentActivity;
import com.jalvavik.reddit_sync.ui.activities.MainActivity;
import com.jalvavik.reddit_sync.ui.activities.ProfileActivity;
import com.jalvavik.reddit_sync.ui.activities.WebViewActivity;
import com.jalvavik.reddit_sync.ui.activities.WikiActivity;
import com.jalvavik.reddit_sync.ui.activities.media.MultiImageActivity;
import com.jalvavik.reddit_sync.ui.activities.media.SingleImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.content.DialogInterface;
import android.app.AlertDialog;

import links.LinkOpener;
import testsupport.ForumServer;

/** Deep links, the in-app browser, the YouTube player and bypass domains. */
@RunWith(RobolectricTestRunner.class)
public class ExternalLinksTest {

    /**
     * Without this, a domain added by an earlier test, such as example.org or example.com, would
     * still be listed and would change where another test's links are routed.
     */
    @org.junit.Before
    public void freshBypassList() {
        // The list lives in a singleton; re-read it from this test's (empty) preferences
        app.helpers.BypassDomains.getInstance().resetDomains();
    }

    @Test
    public void bypassDomainLinksOpenOutsideTheApp() {
        app.helpers.BypassDomains.getInstance().addDomain("example.org");
        Intent next = route("https://www.example.org/x");
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // A null component means an implicit ACTION_VIEW intent, which the system resolves to an
        // outside app rather than to one of this app's screens.
        assertEquals(null, next.getComponent());
        assertEquals("https://www.example.org/x", next.getDataString());
        // example.net is not listed, so the same call must fall back to the in-app browser; the
        // whole domain is compared, not just the name before the dot.
        Intent other = route("https://example.net/y");
        assertEquals(WebViewActivity.class.getName(), other.getComponent().getClassName());
    }

    /**
     * A fresh activity per call means getNextStartedActivity returns only what this openLink call
     * started, and the not-null assertion gives a clear message instead of a NullPointerException
     * on getComponent in the caller.
     */
    private static Intent route(String url) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LinkOpener.openLink(from, url);
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started for " + url, next);
        return next;
    }

    @Test
    public void deepLinkAtTaskRootGoesThroughHomeWithTheLink() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.reddit.com/r/pics/comments/abc123/title/"));
        IntentActivity activity = Robolectric.buildActivity(IntentActivity.class, view).setup().get();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // When IntentActivity is the task root, it hands the link to the home screen instead of
        // opening the target itself.
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://www.reddit.com/r/pics/comments/abc123/title/", next.getStringExtra(MainActivity.linkExtraKey));
        // IntentActivity only forwards the link, so it must finish itself after starting the next
        // screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sharedTextIsUsedWhenThereIsNoData() {
        // An ACTION_SEND intent carries no data Uri, so the link can only come from EXTRA_TEXT.
        Intent send = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "https://redd.it/xyz9");
        IntentActivity activity = Robolectric.buildActivity(IntentActivity.class, send).setup().get();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("https://redd.it/xyz9", next.getStringExtra(MainActivity.linkExtraKey));
    }

    @Test
    public void commentLinksOpenTheCommentsWithPostAndCommentIds() {
        // Path segments after "comments" are the post id, then the title slug, then the comment
        // id, and the "np." host is expected to set the NP flag.
        Intent next = route("https://np.reddit.com/r/pics/comments/abc123/some_title/def456/");
        assertEquals(CommentsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("abc123", next.getStringExtra("POST_ID"));
        assertEquals("def456", next.getStringExtra("COMMENT_ID"));
        assertEquals("pics", next.getStringExtra("SUB"));
        assertTrue(next.getBooleanExtra("NP", false));
    }

    @Test
    public void shortLinksOpenTheCommentsOfThePostId() {
        // The short-link host puts the post id as the only path segment, here "xyz9".
        Intent next = route("https://redd.it/xyz9");
        assertEquals(CommentsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("xyz9", next.getStringExtra("POST_ID"));
    }

    @Test
    public void subredditUserAndWikiLinksOpenTheirScreens() {
        Intent sub = route("https://www.reddit.com/r/pics/top/");
        assertEquals(CasualActivity.class.getName(), sub.getComponent().getClassName());
        // The url extra holds only the subreddit name; the "/top/" sort segment is dropped.
        assertEquals("pics", sub.getStringExtra("url"));

        // A path with no scheme or host is accepted and routed by its path alone.
        Intent multi = route("/user/bob/m/games");
        assertEquals(CasualActivity.class.getName(), multi.getComponent().getClassName());
        // Only the "multi_" prefix is checked, not the rest of the key built from the user and
        // multi name.
        assertTrue(multi.getStringExtra("url").startsWith("multi_"));

        Intent user = route("https://reddit.com/u/bob");
        assertEquals(ProfileActivity.class.getName(), user.getComponent().getClassName());

        Intent wiki = route("/r/pics/wiki/index");
        assertEquals(WikiActivity.class.getName(), wiki.getComponent().getClassName());
        // The relative wiki path comes out as a full https URL on the www host.
        assertEquals("https://www.reddit.com/r/pics/wiki/index", wiki.getStringExtra("url"));
    }

    @Test
    public void mediaLinksOpenTheMediaScreens() {
        Intent image = route("https://i.imgur.com/abc.png");
        assertEquals(SingleImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("https://i.imgur.com/abc.png", image.getStringExtra("url_content"));

        Intent album = route("https://imgur.com/a/XyZ12");
        assertEquals(MultiImageActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("https://imgur.com/a/XyZ12", album.getStringExtra("url_content"));

        Intent gallery = route("https://www.reddit.com/gallery/g1");
        assertEquals(MultiImageActivity.class.getName(), gallery.getComponent().getClassName());

        // Video links go to the same single-media screen as images.
        Intent video = route("https://v.redd.it/vid1");
        assertEquals(SingleImageActivity.class.getName(), video.getComponent().getClassName());
    }

    @Test
    public void youtubeLinksOpenThePlayerAndOtherPagesTheBrowser() {
        Intent yt = route("https://youtu.be/abcDEF12345?t=90");
        assertEquals(CustomYouTubeVideoActivity.class.getName(), yt.getComponent().getClassName());
        // The player receives the whole link, query included, so the start time "t=90" is still
        // present for the player to parse.
        assertEquals("https://youtu.be/abcDEF12345?t=90", yt.getStringExtra("url"));

        Intent page = route("https://example.com/article");
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.com/article", page.getStringExtra("url"));
    }

    @Test
    public void browserShowsThePageInItsWebView() {
        // This activity serves only as the context that newIntent needs.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.newIntent(from, "https://example.com/page")).setup().get();
        // Lets work posted to the main looper, such as the page load, run before the web view is
        // checked.
        ShadowLooper.idleMainLooper();
        android.webkit.WebView web = findWebView(activity.getWindow().getDecorView());
        assertNotNull("no web view shown", web);
        // The shadow records the last URL passed to loadUrl, which stands in for the page that is
        // shown.
        assertEquals("https://example.com/page", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void browserLinkerErrorFixRemovesTheDomainFromBypass() {
        // The domain is listed first so that its removal by the dialog can be observed.
        app.helpers.BypassDomains.getInstance().addDomain("example.com");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The linker_error extra makes the browser open a dialog during setup; its positive button
        // is expected to drop the page's domain from the bypass list.
        Intent intent = WebViewActivity.newIntent(from, "https://www.example.com/x").putExtra("linker_error", true);
        Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs posted work so the list change and the confirmation toast have happened before the
        // assertions.
        ShadowLooper.idleMainLooper();
        assertFalse(app.helpers.BypassDomains.getInstance().getDomains().contains("example.com"));
        assertEquals("All fixed!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null when the tree has
     * none.
     */
    private static android.webkit.WebView findWebView(android.view.View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.webkit.WebView w = findWebView(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void youtubePlayerDisabledServiceHandsTheLinkOnAndTurnsInAppYoutubeOff() {
        // The intent names no component; buildActivity fills in the player class.
        Intent intent = new Intent().putExtra("url", "https://www.youtube.com/watch?v=abcDEF12345");
        CustomYouTubeVideoActivity activity = Robolectric.buildActivity(CustomYouTubeVideoActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // Calls the player's failure callback directly, with no provider, as if the YouTube
        // service had reported itself disabled.
        activity.onInitializationFailure(null, YouTubeInitializationResult.SERVICE_DISABLED);
        assertTrue(activity.isFinishing());
        // The failure turns in-app YouTube off in the shared settings singleton, which is why the
        // end of this test turns it back on.
        assertFalse(SettingsSingleton.getInstance().embedYouTube);
        // With the player off the link goes to the outside app, not back to this screen
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://www.youtube.com/watch?v=abcDEF12345", next.getDataString());
        // The settings stay in memory for the next test
        SettingsSingleton.getInstance().setYouTubeEnabled(true);
    }

    @Test
    public void linkPostTappedInTheSlidesFeedOpensItsPage() throws Exception {
        try (ForumServer forum = new ForumServer()) {
            // One-post feed whose link and picture URLs are given; the empty extra adds no fields
            // to the post.
            forum.answer("/", Feed.listing("https://example.com/story", "https://example.com/t.png", ""));
            // Answers the subreddit lookup the feed makes, naming the front page.
            forum.answer("/r/", "{\"kind\":\"t5\",\"data\":{\"display_name\":\"frontpage\"}}");
            // Slides, the default layout, with the compact header
            Activity feed = Feed.launch("Slides", "Compact");
            // Waits until the link thumbnail is laid out with a width, taps it, and starts the
            // screen that tap asked for.
            Activity page = Feed.tap(feed, R.id.holder_slide_link_thumbnail_wrapper);
            assertTrue(page instanceof WebViewActivity);
            assertEquals("https://example.com/story", page.getIntent().getStringExtra("url"));
        }
    }

    @Test
    public void youtubePlayerWithoutVideoIdSaysInvalidAndCloses() {
        // A YouTube URL with no video id in it.
        Intent intent = new Intent().putExtra("url", "https://www.youtube.com/feed/trending");
        CustomYouTubeVideoActivity activity = Robolectric.buildActivity(CustomYouTubeVideoActivity.class, intent).setup().get();
        // The toast and finish are asserted straight after setup, so the player rejects the link
        // during its own start-up.
        assertTrue(ShadowToast.showedToast("Invalid ID"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bypassScreenFromTheLinksSettingsAddsATypedDomainNormalised() {
        // The mode extra, read from the LINKS integer resource, makes the settings screen open its
        // link preferences.
        Intent links = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.jalvavik.reddit_sync.ui.activities.PreferencesActivity.class)
                .putExtra("mode", org.robolectric.RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.LINKS));
        androidx.fragment.app.FragmentActivity settings = Robolectric.buildActivity(com.jalvavik.reddit_sync.ui.activities.PreferencesActivity.class, links).setup().get();
        ShadowLooper.idleMainLooper();
        // The preference fragment is looked up by class in the settings activity's fragment
        // manager.
        app.settings.LinkPreferencesFragment screen0 = jobs.modacct.FiltersTest.find(settings.getSupportFragmentManager(), app.settings.LinkPreferencesFragment.class);
        screen0.findPreference("links_bypass").performClick();
        Intent next = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(BypassActivity.class.getName(), next.getComponent().getClassName());
        BypassActivity activity = Robolectric.buildActivity(BypassActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        android.view.View screen = activity.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        android.widget.Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // Triggers the add menu item as a tap would, which opens the add-domain dialog.
        toolbar.getMenu().performIdentifierAction(R.id.menu_add, 0);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.bypass_add)).setText(" https://www.Example.COM/page ");
        Button add = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        add.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(app.helpers.BypassDomains.getInstance().getDomains().contains("example.com"));
        ListView list = screen.findViewById(R.id.fragment_bypass_list);
        boolean shown = false;
        // Each row is built fresh from the adapter, so the check does not depend on the ListView
        // having been laid out.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.fragment_bypass_row_title);
            shown |= "example.com".contentEquals(row.getText());
        }
        assertTrue(shown);
        // The domain must also be saved in the "test" account's preferences, so that it survives a
        // later re-read of the list.
        assertTrue(app.helpers.PreferenceHelper.getAccountPreferences("test")
                .getStringSet("bypass_domains_entries", null).contains("example.com"));
    }
}
