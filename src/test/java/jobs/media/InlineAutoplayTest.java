/*
 * Checks that inline video autoplay follows the autoplay preference, using a local site built from
 * an edited copy of the data file that holds two hosted video posts. Under autoplay "2" the Waves
 * row stays idle. After every feed screen closes and the preference becomes "0", a relaunched feed
 * plays Waves while Surf waits, first in slides and again after switching to cards. row climbs
 * from a matching text view to the RecyclerView's direct child, and playing searches that row
 * depth-first for an "Inline…" view and reads its private player by reflection.
 */
package jobs.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.Player;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import app.dialogs2.ViewCustomizeSheet;
import forum.ForumSite;
import jobs.feeds.Taps;
import testsupport.UserFlow;

/** With autoplay always, the feed's video rows on screen start their inline player, one at a time. */
@RunWith(RobolectricTestRunner.class)
// A phone tall enough to show both video rows
@Config(qualifiers = "h1000dp")
public class InlineAutoplayTest {
    /**
     * The link the Waves row's player must hold. The checks compare it with the player's current
     * media URI, so a player with another link, or none, counts as not playing.
     */
    private static final String WAVES = "https://v.redd.it/w4v3s/DASH_360.mp4?source=fallback";

    @Test
    public void videoRowOnScreenPlaysItsVideoInSlidesAndCardsWhileTheNextWaits() throws Exception {
        // The front page opens with two hosted videos, one under the other
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(ForumSite.DATA)), StandardCharsets.UTF_8));
        // The sixth post is edited in place, because put returns the same object. The copy made
        // next gets the lower score, 4000 against 5000, and a new id.
        JSONObject waves = data.getJSONArray("posts").getJSONObject(5).put("hours", 0).put("score", 5000);
        // Round-tripping through toString gives a deep copy, so editing surf's id, title, url and
        // nested video leaves waves and the data array untouched.
        JSONObject surf = new JSONObject(waves.toString()).put("id", "p19").put("score", 4000).put("title", "Surf at dawn")
                .put("url", "https://v.redd.it/5urf");
        // A distinct fallback link keeps the two players apart; with the same link the assertions
        // could not tell which row plays.
        surf.getJSONObject("secure_media").getJSONObject("reddit_video").put("fallback_url", "https://v.redd.it/5urf/DASH_360.mp4");
        data.getJSONArray("posts").put(surf);
        // The edited data goes to a temp file, and Site is pointed at that path instead of
        // ForumSite.DATA.
        Path dir = Files.createTempDirectory("feed");
        Files.write(dir.resolve("data.json"), data.toString().getBytes(StandardCharsets.UTF_8));
        // Videos play only where pictures show at full height
        SettingsSingleton.getSharedPreferences().edit().putString("autoplay", "2")
                .putBoolean("slide_image_full_height", true).putBoolean("card_image_full_height", true).commit();
        // try-with-resources closes the site after both layouts are checked, even when an
        // assertion fails.
        try (Site site = new Site(dir.resolve("data.json").toString())) {
            Activity main = Feed.launch("Slides");
            // Waiting for the lower Surf row and then idling lets any autoplay begin before the
            // test asserts that nothing plays under "2".
            UserFlow.waitFor(() -> UserFlow.findText(UserFlow.root(main), "Surf at dawn") != null);
            UserFlow.idle();
            assertNull(playing(row(main, "Waves at the pier")));

            // Data → Autoplay videos: Always
            Feed.closeAll();
            // The preference changes only after closeAll, so the next launch reads "0" from the
            // start.
            SettingsSingleton.getSharedPreferences().edit().putString("autoplay", "0").commit();
            Activity feed = Feed.launch();
            // waitFor polls and returns whether the condition came true, which assertTrue checks;
            // the row is looked up afresh on each poll.
            assertTrue(UserFlow.waitFor(() -> WAVES.equals(playing(row(feed, "Waves at the pier")))));
            // Checked right after Waves plays, so only one video runs at a time.
            assertNull(playing(row(feed, "Surf at dawn")));

            // Opens the view sheet from the chip row, then picks the Cards layout inside it.
            Taps.tap(feed.findViewById(R.id.chip_wrapper), "Change view");
            Taps.tap(Taps.sheet(feed, ViewCustomizeSheet.class).getView(), "Cards");
            // The card wrapper inside the Waves row proves the rows were rebuilt as cards before
            // the playing check counts.
            assertTrue(UserFlow.waitFor(() -> row(feed, "Waves at the pier").findViewById(R.id.holder_card_generic_wrapper) != null
                    && WAVES.equals(playing(row(feed, "Waves at the pier")))));
            assertNull(playing(row(feed, "Surf at dawn")));
        }
    }

    /** The list row that shows the text. */
    private static View row(Activity feed, String text) {
        // Searches the whole window for the text.
        View v = UserFlow.findText(UserFlow.root(feed), text);
        while (v != null && !(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        // The result is the row (the ancestor whose parent is the RecyclerView), or null when the
        // text is not found.
        return v;
    }

    /** The link that the row's inline player was given and plays, or null. */
    private static String playing(View view) {
        // A null row gives null, so playing(row(...)) is null when the row is missing.
        if (view == null) return null;
        // Players are recognised by a class-name prefix rather than a type.
        if (view.getClass().getSimpleName().startsWith("Inline")) {
            Player player;
            try {
                // getDeclaredField sees only fields declared on that exact class, not inherited
                // ones.
                Field field = view.getClass().getDeclaredField("player");
                field.setAccessible(true);
                player = (Player) field.get(view);
            } catch (ReflectiveOperationException e) {
                // Reflection failures become unchecked so that the method can be called inside
                // waitFor lambdas.
                throw new IllegalStateException(e);
            }
            // It counts as playing only with a player that will play when ready and has a current
            // item; that item's local URI is returned as a string.
            return player != null && player.getPlayWhenReady() && player.getCurrentMediaItem() != null
                    ? player.getCurrentMediaItem().localConfiguration.uri.toString() : null;
        }
        // The loop re-checks instanceof, so leaf views skip it. The first link found in
        // depth-first order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String link = playing(((ViewGroup) view).getChildAt(i));
            if (link != null) return link;
        }
        return null;
    }
}
