/*
 * Drives the submit screen under Robolectric against a local ForumServer that records every
 * request, covering link, text and image posts, flair choice, title suggestion and the failure
 * paths. Each test starts SubmitActivity from an intent, fills the form, fires the toolbar's
 * submit item, then polls with waitFor until the screen finishes or a toast appears. It then
 * checks the URL-decoded form body of the /api/submit request, found by path prefix. setUp signs
 * in before each test and tearDown logs out and closes the server. The title-lookup and upload
 * tests also open a Site for their duration.
 */
package jobs.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.ui.activities.CommentsActivity;
import com.jalvavik.reddit_sync.ui.activities.SubmitActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.flair.PostPickFlairSelectionDialogBottomSheet;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.image_components.flair.PostFlairTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import app.dialogs2.SubmitTypeDialog;
import mockwebserver3.RecordedRequest;
import testsupport.ForumServer;

/** Submitting a post with its title lookup, image upload and post flair. */
@RunWith(RobolectricTestRunner.class)
public class SubmitTest {
    /**
     * Created anew in setUp; tests call answer() with a path and a reply body before acting, and
     * read server.requests afterwards.
     */
    private ForumServer server;

    @Before
    public void setUp() throws Exception {
        server = new ForumServer();
        // Every test starts signed in as tester; tearDown undoes this so the session does not
        // carry into later tests.
        AccountSingleton.getInstance().updateSession("tester", "refresh-1", true);
    }

    @After
    public void tearDown() throws Exception {
        // The account singleton outlives the test, so the session is cleared before the server
        // goes.
        AccountSingleton.getInstance().logOut();
        server.close();
    }

    /**
     * Polls at most 250 times, idling the main looper and sleeping 20 ms each round, so roughly 5
     * seconds in all. It returns quietly when time runs out and leaves the failure to the
     * assertion that follows. The last idle runs any tasks posted by the work that made the
     * condition true.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Prefix match, so a target with a query string still counts. Returns the first recorded
     * request that matches, or null when none was made, which the tests use to prove nothing was
     * sent.
     */
    private RecordedRequest request(String path) {
        for (RecordedRequest r : server.requests) {
            if (r.getTarget().startsWith(path)) return r;
        }
        return null;
    }

    /**
     * Decodes the whole body at once so tests can search for plain "key=value" text; for example
     * "title=A+story" reads as "title=A story". After decoding, an '&' or '=' inside a value could
     * not be told from a separator, and the values these tests send contain neither.
     */
    private static String form(RecordedRequest r) throws Exception {
        return URLDecoder.decode(r.getBody().utf8(), "UTF-8");
    }

    /**
     * Builds the SEND intent another app would use to share plain text, plus a "subreddit" extra
     * naming pics. setup() takes the activity through create, start and resume, and the idle runs
     * the work queued during startup.
     */
    private static SubmitActivity shareText(String text) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
                .putExtra("subreddit", "pics");
        SubmitActivity activity = Robolectric.buildActivity(SubmitActivity.class, send).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Triggers the submit menu item as a tap would, then idles so validation, any toast and the
     * start of the request have run before the caller checks.
     */
    private static void submit(SubmitActivity activity) {
        android.widget.Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.menu_submit, 0);
        ShadowLooper.idleMainLooper();
    }

    private static void setTitle(SubmitActivity activity, String title) {
        ((EditText) activity.findViewById(com.reddit.indicatorfastscroll.R.id.title)).setText(title);
    }

    @Test
    public void sharedLinkIsSubmittedAsALinkPostAndOpensItsComments() throws Exception {
        // The reply carries an empty errors list and the new post's id, which should come back as
        // the POST_ID extra of the comments screen.
        server.answer("/api/submit", "{\"json\":{\"errors\":[],\"data\":{\"id\":\"new1\",\"name\":\"t3_new1\"}}}");
        SubmitActivity activity = shareText("https://example.com/story");
        assertEquals("https://example.com/story", ((EditText) activity.findViewById(R.id.url)).getText().toString());
        // A link post shows the link's field, not the text editor or the image buttons.
        assertFalse(activity.findViewById(R.id.editor_view).isShown() || activity.findViewById(R.id.take).isShown());
        setTitle(activity, "A story");
        submit(activity);
        // The screen finishing is the sign that the reply was handled as a success and the next
        // screen started.
        waitFor(() -> activity.isFinishing());
        String body = form(request("/api/submit"));
        // The body is the assertion message, so a failure prints the whole decoded form.
        assertTrue(body, body.contains("kind=link"));
        assertTrue(body, body.contains("url=https://example.com/story"));
        assertTrue(body, body.contains("sr=pics"));
        assertTrue(body, body.contains("title=A story"));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("new1", next.getStringExtra("POST_ID"));
    }

    @Test
    public void siteErrorIsShownAndTheFormStays() throws Exception {
        // The errors entry holds a code, a message and a field name; the toast is expected to show
        // only the message.
        server.answer("/api/submit", "{\"json\":{\"errors\":[[\"SUBREDDIT_NOEXIST\",\"that subreddit doesn't exist\",\"sr\"]]}}");
        SubmitActivity activity = shareText("https://example.com/story");
        setTitle(activity, "A story");
        submit(activity);
        // Waits for both the request and a toast, so the check does not run before the site's
        // reply is handled.
        waitFor(() -> request("/api/submit") != null && ShadowToast.getLatestToast() != null);
        assertEquals("that subreddit doesn't exist", ShadowToast.getTextOfLatestToast());
        // On a site error the form stays open, so the user can correct it and send again.
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void postWithoutTitleIsRefusedBeforeSending() {
        // No title is set, so the check must stop the post before any network call: the toast is
        // read right after submit's idle, and no /api/submit request may exist.
        SubmitActivity activity = shareText("https://example.com/story");
        submit(activity);
        assertEquals("You must enter a title", ShadowToast.getTextOfLatestToast());
        assertEquals(null, request("/api/submit"));
    }

    @Test
    public void submitTypeSheetOpensTheComposerForTheChosenType() {
        // Any activity can host the sheet; the chosen row starts the composer from this host.
        AppCompatActivity host = Robolectric.buildActivity(com.jalvavik.reddit_sync.ui.activities.BypassActivity.class).setup().get();
        SubmitTypeDialog.showSubmitDialog(host);
        ShadowLooper.idleMainLooper();
        SubmitTypeDialog sheet = null;
        // The sheet is found among the host's fragments by type; if there were more than one, the
        // last would win.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof SubmitTypeDialog) sheet = (SubmitTypeDialog) f;
        }
        assertNotNull(sheet);
        // The label itself has no click listener, so the loop climbs from the label to the first
        // ancestor that has one, which is the row a user taps.
        View row = withText(sheet.getView(), "Photo");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(SubmitActivity.class.getName(), next.getComponent().getClassName());
        // Photo maps to submit_type 2; the text-post tests start the composer with 0.
        assertEquals(2, next.getIntExtra("submit_type", -1));
    }

    @Test
    public void imageUploadFailureIsReportedAndNothingIsPosted() throws Exception {
        // The shared image points at a file that does not exist, so the upload fails before any
        // post is sent.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///no/such/picture.png")).putExtra("subreddit", "pics");
        SubmitActivity activity = Robolectric.buildActivity(SubmitActivity.class, send).setup().get();
        ShadowLooper.idleMainLooper();
        setTitle(activity, "A picture");
        submit(activity);
        // Polls for that exact text, since other toasts could appear first.
        waitFor(() -> "Failed to upload image".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Failed to upload image", ShadowToast.getTextOfLatestToast());
        assertEquals(null, request("/api/submit"));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void pickedFlairIsShownAndSentWithThePost() throws Exception {
        // Two templates are returned; the list puts a no-flair row first, so it holds three rows
        // and row 1 is Meta with id f-1.
        server.answer("/r/pics/api/link_flair_v2", "[{\"id\":\"f-1\",\"text\":\"Meta\",\"type\":\"text\"},{\"id\":\"f-2\",\"text\":\"OC\",\"type\":\"text\"}]");
        server.answer("/api/submit", "{\"json\":{\"errors\":[],\"data\":{\"id\":\"new2\"}}}");
        SubmitActivity activity = shareText("https://example.com/story");
        setTitle(activity, "Flaired");
        PostFlairTextView flairView = activity.findViewById(R.id.flair);
        flairView.performClick();
        ShadowLooper.idleMainLooper();
        // A one-element array lets the lambda below store the sheet it finds, since a captured
        // local cannot be reassigned.
        PostPickFlairSelectionDialogBottomSheet[] sheet = new PostPickFlairSelectionDialogBottomSheet[1];
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof PostPickFlairSelectionDialogBottomSheet) sheet[0] = (PostPickFlairSelectionDialogBottomSheet) f;
            }
            // The sheet exists before its data arrives, so the wait also requires the flair
            // request and the main wrapper being visible, which marks the list as filled.
            return sheet[0] != null && request("/r/pics/api/link_flair_v2") != null
                    && sheet[0].getView().findViewById(R.id.abstract_selection_dialog_bottom_sheet_main_wrapper).getVisibility() == View.VISIBLE;
        });
        androidx.recyclerview.widget.RecyclerView list = sheet[0].getView().findViewById(R.id.abstract_selection_dialog_bottom_sheet_items);
        // The RecyclerView creates no child rows until it is measured and laid out. Giving it 480
        // px of width and up to 2000 px of height lets all three rows exist, so getChildAt(1) is
        // the Meta row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 2000);
        // Row 0 is "no flair"; row 1 the first template
        assertEquals(3, list.getAdapter().getItemCount());
        list.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        // Choosing a row stores the template on the flair view, and submit reads it from there.
        assertEquals("f-1", flairView.getFlair().id);
        submit(activity);
        waitFor(() -> activity.isFinishing());
        String body = form(request("/api/submit"));
        // Both the template id and its text go out with the post.
        assertTrue(body, body.contains("flair_id=f-1"));
        assertTrue(body, body.contains("flair_text=Meta"));
    }

    @Test
    public void imageInsertedIntoATextPostGoesOutAsAMarkdownLink() throws Exception {
        server.answer("/api/submit", "{\"json\":{\"errors\":[],\"data\":{\"id\":\"new3\"}}}");
        // No SEND action and submit_type 0 open the empty text-post composer for pics.
        Intent intent = new Intent().putExtra("submit_type", 0).putExtra("subreddit", "pics");
        SubmitActivity activity = Robolectric.buildActivity(SubmitActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        com.jalvavik.reddit_sync.ui.views.editor.EditorView editor = activity.findViewById(R.id.editor_view);
        // Opens the insert-image dialog with the URL filled in; the dialog is then the latest one
        // shown.
        editor.showInsertImageDialog("https://i.imgur.com/x.png");
        ShadowLooper.idleMainLooper();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_insert_image_title)).setText("Cat");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[Cat](https://i.imgur.com/x.png)", editor.getText());
        setTitle(activity, "With a picture");
        submit(activity);
        waitFor(() -> activity.isFinishing());
        String body = form(request("/api/submit"));
        // A text post goes out as kind=self, with the editor's Markdown as its text.
        assertTrue(body, body.contains("kind=self"));
        assertTrue(body, body.contains("text=[Cat](https://i.imgur.com/x.png)"));
    }

    @Test
    public void suggestedTitleIsTheLinkedPagesTitle() throws Exception {
        // The site runs only inside the try; its close() cancels requests still in flight and
        // clears forum.host, so nothing reaches the next test.
        try (Site site = new Site()) {
            SubmitActivity activity = shareText("https://news.example.com/2024/library-opens.html");
            activity.findViewById(R.id.suggest_title).performClick();
            EditText title = activity.findViewById(com.reddit.indicatorfastscroll.R.id.title);
            // Any text in the field means the lookup finished; the whole title is compared
            // afterwards.
            waitFor(() -> title.getText().length() > 0);
            assertEquals("City opens a new public library", title.getText().toString());
        }
    }

    @Test
    public void pickedImageIsUploadedAndItsNewLinkInserted() throws Exception {
        // A temp copy of the site's picture gives the picker result a file URI that the app can
        // read.
        File picture = File.createTempFile("picked", ".png");
        Files.copy(new File("stubs/forum/media/kite.png").toPath(), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        try (Site site = new Site()) {
            Intent intent = new Intent().putExtra("submit_type", 0).putExtra("subreddit", "pics");
            SubmitActivity activity = Robolectric.buildActivity(SubmitActivity.class, intent).setup().get();
            ShadowLooper.idleMainLooper();
            activity.findViewById(R.id.format_image).performClick();
            ShadowLooper.idleMainLooper();
            android.app.AlertDialog upload = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // The gallery button starts an activity for a result; the shadow hands back that
            // intent so the test can answer it as the gallery would, with RESULT_OK and the temp
            // file's URI.
            upload.findViewById(R.id.dialog_upload_image_button_gallery).performClick();
            // The gallery hands back the picked picture
            Intent pick = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
            Shadows.shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            // Confirming starts the upload; the wait ends when the latest dialog has a title
            // field, meaning the insert dialog replaced the upload one.
            upload.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_insert_image_title) != null);
            android.app.AlertDialog insert = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            ((EditText) insert.findViewById(R.id.dialog_insert_image_title)).setText("Kite");
            insert.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            String text = ((com.jalvavik.reddit_sync.ui.views.editor.EditorView) activity.findViewById(R.id.editor_view)).getText();
            // The uploaded picture's new link is not known beforehand, so the text is matched
            // against a pattern of word characters ending in .png instead of a fixed URL.
            assertTrue(text, text.matches("\\[Kite]\\(https://i\\.imgur\\.com/\\w+\\.png\\)"));
        }
    }

    /**
     * Depth-first search that returns the first view whose text equals the given text exactly, or
     * null. contentEquals compares against any CharSequence, so styled text matches too.
     */
    static View withText(View v, String text) {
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
}
