/*
 * Tests copying and sharing a post's text and links from the app's sheets under Robolectric, with
 * a session for "alice". Copy tests open the more sheet and tap its copy action. They then click a
 * CopyOptionsSheet row by its visible text and read the clipboard's first item. Share tests open
 * SharePostDialog directly, click a row and unwrap the chooser intent the activity started to read
 * its EXTRA_TEXT; the imageShareTitle setting decides whether the title comes first. The last test
 * renders a real feed with native graphics and checks the colours of the shared preview bitmap.
 */
package jobs.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.PostMoreBottomSheetFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.bottomsheet.FragmentLauncher;
import app.dialogs2.CopyOptionsSheet;
import app.dialogs2.SharePostDialog;
import jobs.feeds.MainScreen;
import jobs.feeds.Taps;
import jobs.media.Site;
import models.Post;
import testsupport.UserFlow;

/** Share and copy a post through SharePostDialog and CopyOptionsSheet. */
@RunWith(RobolectricTestRunner.class)
public class ShareCopyTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        AccountSingleton.getInstance().updateSession("alice", "refresh-1", false);
        activity = Sheets.host();
    }

    @After
    public void tearDown() {
        AccountSingleton.getInstance().logOut();
    }

    /**
     * Builds a link post c1 in pics, with spaces around the title so trimming can be checked and
     * with an outside URL; type 3 is set as it stands.
     */
    private Post linkPost() {
        Post p = VoteSaveHideTest.post("c1");
        p.title = "  Spaced title ";
        p.url = "https://example.com/page";
        p.type = 3;
        return p;
    }

    private String clip() {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads only item 0 of the primary clip. If nothing was copied, it fails with a
        // NullPointerException rather than an assertion.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private CopyOptionsSheet openCopyFromMoreSheet(Post post) {
        FragmentLauncher.startFragment(PostMoreBottomSheetFragment.class, activity.getSupportFragmentManager(),
                PostMoreBottomSheetFragment.createArguments(post, 4));
        Sheets.click(Sheets.shown(activity, PostMoreBottomSheetFragment.class), R.id.more_copy);
        CopyOptionsSheet copy = Sheets.shown(activity, CopyOptionsSheet.class);
        assertNotNull("copy sheet not shown", copy);
        return copy;
    }

    @Test
    public void copyTitleCopiesTrimmedTitle() {
        Sheets.clickRow(openCopyFromMoreSheet(linkPost()), "Copy title");
        assertEquals("Spaced title", clip());
    }

    @Test
    public void copyPermalinkBuildsCommentsUrl() {
        Sheets.clickRow(openCopyFromMoreSheet(linkPost()), "Copy permalink");
        // The permalink is built from the subreddit and the id, pics and c1, with no slug and no
        // trailing slash.
        assertEquals("https://www.reddit.com/r/pics/comments/c1", clip());
    }

    @Test
    public void selfPostOffersSelftextNotLink() {
        Post self = linkPost();
        // Type 2 with selftext turns the same post into a self post, whose copy sheet offers "Copy
        // selftext". The clip is trimmed before it is compared.
        self.type = 2;
        self.selftext = "hello";
        CopyOptionsSheet sheet = openCopyFromMoreSheet(self);
        Sheets.clickRow(sheet, "Copy selftext");
        assertEquals("hello", clip().trim());
    }

    private SharePostDialog openShare(Post post) {
        FragmentLauncher.startFragment(SharePostDialog.class, activity.getSupportFragmentManager(), SharePostDialog.buildArguments(post));
        SharePostDialog sheet = Sheets.shown(activity, SharePostDialog.class);
        assertNotNull("share sheet not shown", sheet);
        return sheet;
    }

    private Intent sharedIntent() {
        // Robolectric records each started activity. The share must be wrapped in ACTION_CHOOSER,
        // and the real send intent sits in that intent's EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing shared", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shareCommentsSendsCommentsLinkWithTitleWhenSet() {
        // imageShareTitle lives in a shared settings singleton, so each share test sets it
        // explicitly instead of depending on an earlier test.
        SettingsSingleton.settings().imageShareTitle = true;
        Sheets.clickRow(openShare(linkPost()), "Post comments");
        String text = sharedIntent().getStringExtra(Intent.EXTRA_TEXT);
        // With the setting on, the text is the untrimmed title, a newline and the comments URL.
        // That URL ends in "/_/", unlike the copied permalink.
        assertEquals("  Spaced title \nhttps://www.reddit.com/r/pics/comments/c1/_/", text);
    }

    @Test
    public void shareLinkSendsPostUrlWithoutTitleWhenOff() {
        SettingsSingleton.settings().imageShareTitle = false;
        Sheets.clickRow(openShare(linkPost()), "Link");
        // With the setting off, the "Link" row shares the post's url alone.
        assertEquals("https://example.com/page", sharedIntent().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void includeTitleSwitchStoresSetting() {
        SettingsSingleton.settings().imageShareTitle = false;
        // Calls the toggle handler directly with a null first argument. It must update both the
        // in-memory setting and the stored "image_share_title" preference.
        SharePostDialog.onShareTitleToggled(null, true);
        assertTrue(SettingsSingleton.settings().imageShareTitle);
        assertTrue(SettingsSingleton.getSharedPreferences().getBoolean("image_share_title", false));
    }

    /**
     * Weighted brightness on a 0 to 255 scale. White gives 255 and black gives 0; pure red gives
     * 255*299/1000 = 76.
     */
    private static int brightness(int colour) {
        return (Color.red(colour) * 299 + Color.green(colour) * 587 + Color.blue(colour) * 114) / 1000;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void postPreviewFromTheRowsShareButtonIsAPictureOfTheRowOnTheListsBackground() throws Exception {
        // Logs out first, so the Site feed is used without the session from setUp.
        AccountSingleton.getInstance().logOut();
        try (Site site = new Site()) {
            android.app.Activity feed = site.launch();
            assertTrue(UserFlow.waitFor(() -> MainScreen.row(feed, Site.FIRST_POST) != null));
            // Records the title's text colour before sharing, to compare it with the preview's
            // background.
            int title = ((TextView) MainScreen.row(feed, Site.FIRST_POST).findViewById(R.id.holder_slide_generic_title)).getCurrentTextColor();
            MainScreen.row(feed, Site.FIRST_POST).findViewById(R.id.holder_slide_buttons_share).performClick();
            Taps.tap(Taps.sheet(feed, SharePostDialog.class).getView(), "Post preview");
            // A one-element array lets the lambda pass out the intent it found, because a lambda
            // can only capture effectively final locals.
            Intent[] sent = new Intent[1];
            assertTrue(UserFlow.waitFor(() -> (sent[0] = shadowOf(feed).getNextStartedActivity()) != null));
            Intent send = sent[0].getParcelableExtra(Intent.EXTRA_INTENT);
            // The preview image is read back through the content resolver from the uri in the send
            // intent's EXTRA_STREAM.
            Bitmap shot = BitmapFactory.decodeStream(feed.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM)));
            // The title's dark text stands on a light background, not on black
            int background = shot.getPixel(shot.getWidth() - 2, 2);
            // The background must be more than 100 brighter than the title. A white background at
            // 255 behind a title at 33 gives 222 and passes; a black background gives a negative
            // difference and fails.
            assertTrue(Integer.toHexString(background) + " behind " + Integer.toHexString(title),
                    brightness(background) - brightness(title) > 100);
        }
    }
}
