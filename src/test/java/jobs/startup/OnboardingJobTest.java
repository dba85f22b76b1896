/*
 * Checks the onboarding activity's pager: its Next and Back buttons, page moves, settings choices
 * and the hand-off to MainActivity. open() builds the activity with frames paused and caches the
 * pager and both buttons, and each test then clicks views and calls idle() so page changes and
 * posted work settle before it asserts. Views are found by their visible text through the
 * recursive find() or by id, and page() climbs from a view to its page root. Settings choices are
 * checked in the singletons, in the stored preferences and on the preview or main screen that
 * reflects them.
 */
package jobs.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.UiSingleton;
import com.jalvavik.reddit_sync.ui.activities.MainActivity;
import com.jalvavik.reddit_sync.ui.activities.OnboardingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.helpers.PreferenceHelper;

/** The first-run onboarding pages, their choices and the way on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingJobTest {

    /**
     * Set afresh in open() before every test; the buttons sit below the pager, not inside it.
     */
    private OnboardingActivity activity;
    private ViewPager2 pager;
    private TextView next;
    private TextView back;

    @Before
    public void open() {
        // The splash logos animate for as long as the screen lives: frames come only as time moves.
        ShadowChoreographer.setPaused(true);
        // setup() takes the activity through create, start, resume and visible, so the later
        // layout checks have positions and sizes to read.
        activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        idle();
        pager = activity.findViewById(R.id.view_pager);
        next = activity.findViewById(R.id.next);
        back = activity.findViewById(R.id.back);
    }

    /**
     * Moves the main looper clock 500 ms and runs the tasks due in that span. Tests call it after
     * each click so the pager's page change and posted work have run.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Depth-first search for the first TextView whose text equals the string exactly, visiting
     * children in index order. It returns null when nothing matches, and contentEquals compares
     * against the CharSequence itself, so styled text matches too.
     */
    private View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page that holds the view with this id. */
    private View page(int id) {
        // Climbs from the view with this id to its nearest ancestor whose id is main_content,
        // taken as the page root. An id not found in the pager makes getId() throw a
        // NullPointerException.
        View view = pager.findViewById(id);
        while (view.getId() != R.id.main_content) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The view is drawn at its full height within the pager, where the user sees and taps it. */
    private void assertShownInPager(View view) {
        // Both positions are window coordinates. For example, a pager whose top is 200 and height
        // 1000 spans 200 to 1200, so a view 120 high at y=900 passes, with its bottom at 1020. A
        // view with zero height, or one shorter than its minimum height, fails the first check.
        int[] at = new int[2];
        int[] pagerAt = new int[2];
        view.getLocationInWindow(at);
        pager.getLocationInWindow(pagerAt);
        assertTrue(view.isShown() && view.getHeight() > 0 && view.getHeight() >= view.getMinimumHeight());
        assertTrue(at[1] >= pagerAt[1] && at[1] + view.getHeight() <= pagerAt[1] + pager.getHeight());
    }

    @Test
    public void firstPageWelcomesAndNextMovesToTermsToAccept() {
        // On the first page the welcome text is present and Back is GONE, since there is no
        // earlier page to return to.
        assertNotNull(find(pager, "Let's get started!"));
        assertEquals("Next", next.getText().toString());
        assertEquals(View.GONE, back.getVisibility());

        // Next moves one page on; on the terms page it reads Accept and Back appears.
        next.performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Accept", next.getText().toString());
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals("Back", back.getText().toString());
        assertNotNull(find(pager, "Terms & Conditions"));
        // One bar below the pages: Back at the start, Accept at the end
        assertEquals(back.getTop(), next.getTop());
        assertTrue(back.getRight() < next.getLeft() && next.getTop() >= pager.getBottom());

        back.performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void finishOnLastPageOpensMainAndClosesOnboarding() {
        // Jumps straight to the last page without a smooth scroll; there Next reads Finish.
        pager.setCurrentItem(pager.getAdapter().getItemCount() - 1, false);
        idle();
        assertEquals("Finish", next.getText().toString());

        next.performClick();
        idle();
        // Finish both starts MainActivity and finishes the onboarding activity.
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void choiceOnTheSettingsPageHoldsOnTheMainScreen() {
        View row = null;
        // Presses Next until the settings page shows the Floating action button row. The count of
        // ten caps the search if the row never appears.
        for (int i = 0; i < 10 && row == null; i++) {
            next.performClick();
            idle();
            row = find(pager, "Floating action button");
        }
        idle();
        // The rows show their switches
        View shown = find(pager, "Bottom navigation bar");
        // Climbs from the title to the ancestor that holds the system switch widget; a positive
        // width shows the switch was laid out.
        while (shown.findViewById(android.R.id.switch_widget) == null) {
            shown = (View) shown.getParent();
        }
        assertTrue(shown.findViewById(android.R.id.switch_widget).getWidth() > 0);
        // The title text has no click listener of its own, so the tap goes to the nearest ancestor
        // that has one, the whole row. That tap turns the floating button off, as the main-screen
        // check expects.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Keeps pressing the button, through Accept to Finish, until the activity finishes.
        while (!activity.isFinishing()) {
            next.performClick();
            idle();
        }

        testsupport.UserFlow.device();
        // The started intent is run as a real main screen, whose FAB must be GONE, so the choice
        // made on the settings page carries over.
        MainActivity main = (MainActivity) testsupport.UserFlow.start(Shadows.shadowOf(activity).getNextStartedActivity());
        assertEquals(View.GONE, main.findViewById(R.id.fab).getVisibility());
    }

    @Test
    public void headerChipSwitchesPreviewAndStoresToolbarSetting() {
        // The Compact chip and the header description must both be fully inside the pager before
        // Expanded on the same page is tapped.
        assertShownInPager(find(page(R.id.header_description), "Compact"));
        assertShownInPager(pager.findViewById(R.id.header_description));
        find(page(R.id.header_description), "Expanded").performClick();

        // Expanded is recorded in three places: the settings singleton, the account preferences
        // under toolbar_expanded, and the previews, where the expanded one shows and the compact
        // one hides.
        assertTrue(SettingsSingleton.settings().toolbarExpanded);
        assertTrue(PreferenceHelper.getAccountPreferences("test").getBoolean("toolbar_expanded", false));
        assertEquals(View.VISIBLE, pager.findViewById(R.id.preview_expanded).getVisibility());
        assertEquals(View.GONE, pager.findViewById(R.id.preview_compact).getVisibility());
    }

    @Test
    public void viewTypeChipSetsModeAndDescription() {
        View page = page(R.id.post_type_description);
        assertShownInPager(find(page, "Cards"));
        assertShownInPager(pager.findViewById(R.id.post_type_description));
        find(page, "List").performClick();

        // List maps to UI mode 0 and Cards to mode 4, each with its own description. Tapping Cards
        // after List checks that the choice can be switched back.
        assertEquals(0, UiSingleton.getInstance().getUiMode());
        assertEquals("For the space saver.", ((TextView) pager.findViewById(R.id.post_type_description)).getText().toString());

        find(page, "Cards").performClick();
        assertEquals(4, UiSingleton.getInstance().getUiMode());
        assertEquals("The classic view for Sync. Also featuring autoplaying videos and large image previews.",
                ((TextView) pager.findViewById(R.id.post_type_description)).getText().toString());
    }
}
