/*
 * Checks what happens when a CustomUrlSpan is tapped (onClick) or long-pressed (openLink) inside a
 * bare AppCompatActivity: either a sheet fragment appears or Robolectric records an activity
 * start. host builds the activity. sheet runs pending main-looper work and returns the shown
 * fragment of a type. withText finds a TextView with exactly the given text. clickRow clicks the
 * nearest clickable ancestor of that text. Each test then reads the next started intent and its
 * "url" extra, the clipboard or the latest toast. The main looper must idle after every click
 * before the next intent or fragment is looked up.
 */
package jobs.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.youtube.player.YouTubePlayerView;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.CustomYouTubeVideoActivity;
import com.jalvavik.reddit_sync.ui.activities.WebViewActivity;
import com.jalvavik.reddit_sync.ui.util.spans.CustomUrlSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.dialogs2.AmpLinkDialog;
import app.dialogs2.EscapedUnderscoreSheet;
import app.dialogs2.LinkOptionsSheet;
import app.dialogs2.RickrollSheet;
import testsupport.UserFlow;

/** Link long-press options, the YouTube player and link warnings. */
@RunWith(RobolectricTestRunner.class)
public class LinkSheetsTest {

    /**
     * A fresh activity for each test; setup drives it to resumed, so its fragment manager can
     * commit sheets.
     */
    private static AppCompatActivity host() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static <T extends Fragment> T sheet(AppCompatActivity activity, Class<T> type) {
        // Showing a sheet posts a fragment transaction. Idling runs it so getFragments includes
        // the sheet.
        ShadowLooper.idleMainLooper();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment of the type; other fragments are skipped.
            if (type.isInstance(f)) return type.cast(f);
        }
        // Fails naming the missing sheet type rather than returning null.
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    private static View withText(View v, String text) {
        // contentEquals compares characters with any CharSequence, so spanned text matches too; it
        // is a whole-text match, not a substring.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void clickRow(View root, String text) {
        View v = withText(root, text);
        assertNotNull("no row " + text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // Idling runs work posted by the click, such as copying, toasts or starting an activity,
        // before the caller checks for it.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void longPressOnALinkOffersCopyWhichPutsItOnTheClipboard() {
        AppCompatActivity activity = host();
        View anchor = new View(activity);
        // openLink is the long-press path; in these tests it shows LinkOptionsSheet, while onClick
        // opens the link or shows a warning.
        new CustomUrlSpan("https://example.com/story").openLink(anchor);
        LinkOptionsSheet options = sheet(activity, LinkOptionsSheet.class);
        View root = options.getView();
        // The sheet shows the full link as text.
        assertNotNull(withText(root, "https://example.com/story"));
        clickRow(root, "Copy link address");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's first item must hold the exact link, and the toast confirms the copy.
        assertEquals("https://example.com/story", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("URL copied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressShareOffersTheLinkToOtherApps() {
        AppCompatActivity activity = host();
        new CustomUrlSpan("https://example.com/story").openLink(new View(activity));
        clickRow(sheet(activity, LinkOptionsSheet.class).getView(), "Share link");
        // getNextStartedActivity consumes the recorded intent. The chooser wraps the real send
        // intent in EXTRA_INTENT, which carries the link as EXTRA_TEXT.
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://example.com/story", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void escapedUnderscoreLinkWarnsAndFixOpensTheRepairedLink() {
        AppCompatActivity activity = host();
        // The path holds an escaped underscore, which makes the tap show a warning instead of
        // opening.
        new CustomUrlSpan("https://example.com/some%5C_page").onClick(new View(activity));
        EscapedUnderscoreSheet warning = sheet(activity, EscapedUnderscoreSheet.class);
        assertNotNull(withText(warning.getView(), "Escaped underscore detected"));
        // The positive button is the fix choice.
        warning.getView().findViewById(R.id.action_button_positive).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.com/some_page", next.getStringExtra("url"));
    }

    @Test
    public void escapedUnderscoreIgnoreOpensTheLinkUnchanged() {
        AppCompatActivity activity = host();
        new CustomUrlSpan("https://example.com/some%5C_page").onClick(new View(activity));
        EscapedUnderscoreSheet warning = sheet(activity, EscapedUnderscoreSheet.class);
        // The negative button ignores the warning.
        warning.getView().findViewById(R.id.action_button_negative).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // The link is opened exactly as given, escape included.
        assertEquals("https://example.com/some%5C_page", next.getStringExtra("url"));
    }

    @Test
    public void plainLinkClickOpensWithoutWarning() {
        AppCompatActivity activity = host();
        new CustomUrlSpan("https://example.com/plain_page").onClick(new View(activity));
        ShadowLooper.idleMainLooper();
        // An empty fragment list after idling shows that no warning sheet was added before the
        // link opened.
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.com/plain_page", next.getStringExtra("url"));
    }

    @Test
    public void youtubeLinkSheetShowsTheInlinePlayer() {
        AppCompatActivity activity = host();
        // A standard watch link with an 11-character video id.
        new CustomUrlSpan("https://www.youtube.com/watch?v=abcDEF12345").openLink(new View(activity));
        LinkOptionsSheet options = sheet(activity, LinkOptionsSheet.class);
        // content_wrapper is the slot in the options sheet that holds the inline player.
        View player = options.getView().findViewById(R.id.content_wrapper);
        assertNotNull("no inline player", player);
        // Visibility is checked only after posted work runs.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, player.getVisibility());
        // The player view must be the wrapper's first child.
        assertTrue(((ViewGroup) player).getChildAt(0) instanceof YouTubePlayerView);
        assertNotNull(withText(options.getView(), "Open in browser"));
    }

    @Test
    public void youtubeLinkTappedOpensThePlayerWhichStartsWithoutAnError() {
        AppCompatActivity activity = host();
        // A short link with a time parameter; a tap opens the player activity directly, with no
        // sheet.
        new CustomUrlSpan("https://youtu.be/abcDEF12345?t=90").onClick(new View(activity));
        ShadowLooper.idleMainLooper();
        // UserFlow.start launches the recorded intent as a real activity, so its startup runs.
        Activity player = UserFlow.start(Shadows.shadowOf(activity).getNextStartedActivity());
        assertTrue(player instanceof CustomYouTubeVideoActivity);
        // The link reaches the player unchanged, "?t=90" included.
        assertEquals("https://youtu.be/abcDEF12345?t=90", player.getIntent().getStringExtra("url"));
        // With no toast and no finishing activity, the player did not fail on start; its view must
        // be on screen.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(player.isFinishing());
        assertTrue(player.findViewById(R.id.youtube_view).isShown());
    }

    @Test
    public void ampLinkWarnsAndBypassOpensThePageBehindIt() {
        AppCompatActivity activity = host();
        // A link under a "/amp/s/" path.
        new CustomUrlSpan("https://www.google.com/amp/s/example.com/story").onClick(new View(activity));
        AmpLinkDialog warning = sheet(activity, AmpLinkDialog.class);
        assertNotNull(withText(warning.getView(), "AMP link detected"));
        warning.getView().findViewById(R.id.action_button_positive).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("https://example.com/story", Shadows.shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void ampLinkIgnoreOpensTheAmpPageWithoutWarningAgain() {
        AppCompatActivity activity = host();
        new CustomUrlSpan("https://www.google.com/amp/s/example.com/story").onClick(new View(activity));
        sheet(activity, AmpLinkDialog.class).getView().findViewById(R.id.action_button_negative).performClick();
        ShadowLooper.idleMainLooper();
        // Ignoring opens the original link, and no sheet is left behind.
        assertEquals("https://www.google.com/amp/s/example.com/story", Shadows.shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void rickrollLinkWarnsAndOpenPlaysItInThePlayer() {
        AppCompatActivity activity = host();
        // This video id is one the link handler warns about before playing.
        new CustomUrlSpan("https://www.youtube.com/watch?v=dQw4w9WgXcQ").onClick(new View(activity));
        RickrollSheet warning = sheet(activity, RickrollSheet.class);
        assertNotNull(withText(warning.getView(), "Looks like someone is trying to Rickroll you..."));
        // A null here proves nothing started before the warning was answered.
        assertNull("played before the warning", Shadows.shadowOf(activity).getNextStartedActivity());
        warning.getView().findViewById(R.id.action_button_positive).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // Confirming opens CustomYouTubeVideoActivity with the same link.
        assertEquals(CustomYouTubeVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://www.youtube.com/watch?v=dQw4w9WgXcQ", next.getStringExtra("url"));
    }
}
