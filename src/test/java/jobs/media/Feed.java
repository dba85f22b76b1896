package jobs.media;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

import testsupport.UserFlow;

/**
 * The main feed as a user reaches it: from the launcher through onboarding, tapping the given
 * chips (a post layout, a header size) on the pages that show them before each Next.
 */
final class Feed {
    private Feed() {
    }

    /** A listing of one post of the front page, with a picture preview. */
    static String listing(String url, String preview, String extra) {
        return "{\"kind\":\"Listing\",\"data\":{\"after\":null,\"children\":[{\"kind\":\"t3\",\"data\":{"
                + "\"id\":\"p1\",\"name\":\"t3_p1\",\"title\":\"A cat\",\"subreddit\":\"pics\",\"author\":\"alice\","
                + "\"score\":42,\"num_comments\":3,\"created_utc\":1700000000,\"domain\":\"127.0.0.1\"," + extra
                + "\"url\":\"" + url + "\",\"thumbnail\":\"" + preview + "\",\"preview\":{\"images\":[{\"source\":"
                + "{\"url\":\"" + preview + "\",\"width\":400,\"height\":300},\"resolutions\":[]}]},"
                + "\"permalink\":\"/r/pics/comments/p1/a_cat/\"}}]}}";
    }

    /** The screens started here, closed by closeAll. */
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    static Activity launch(String... chips) {
        UserFlow.device();
        // A fresh install: the settings singleton outlives a test, its stored settings do not.
        SettingsSingleton.reload();
        ShadowChoreographer.setPaused(true);
        Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.jalvavik.reddit_sync.pro", UserFlow.LAUNCHER);
        Activity shown = null;
        for (int i = 0; i < 8 && next != null; i++) {
            Activity activity = start(next);
            if (activity.getClass().getSimpleName().equals("OnboardingActivity")) {
                UserFlow.finishOnboarding(activity, chips);
            }
            if (!activity.isFinishing() || shown == null) shown = activity;
            next = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        return shown;
    }

    /** Taps the view with this id on the feed and starts the screen that the tap asked for. */
    static Activity tap(Activity feed, int id) {
        // As a user taps: on the row shown on the screen
        UserFlow.waitFor(() -> feed.findViewById(id) != null && feed.findViewById(id).getWidth() > 0);
        return tap(feed, feed.findViewById(id));
    }

    /** Scrolls the feed down to the post with this title and taps the view with this id in its row. */
    static Activity tapPost(Activity feed, String title, int id) {
        UserFlow.waitFor(() -> UserFlow.findText(UserFlow.root(feed), Site.FIRST_POST) != null);
        View row = UserFlow.findText(UserFlow.root(feed), Site.FIRST_POST);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        RecyclerView list = (RecyclerView) row.getParent();
        for (int i = 0; i < 40 && UserFlow.findText(list, title) == null; i++) {
            list.scrollBy(0, list.getHeight() / 2);
            UserFlow.idle();
        }
        row = UserFlow.findText(list, title);
        if (row == null) throw new AssertionError("no post " + title);
        while (row.getParent() != list) row = (View) row.getParent();
        return tap(feed, row.findViewById(id));
    }

    private static Activity tap(Activity feed, View view) {
        view.performClick();
        UserFlow.idle();
        Intent next = Shadows.shadowOf(feed).getNextStartedActivity();
        if (next == null) throw new AssertionError("the tap started no screen");
        return start(next);
    }

    /** Starts the activity an intent names, as the system would, and lets its looper run. */
    static Activity start(Intent intent) {
        try {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            started.add(controller);
            Activity activity = controller.setup().get();
            UserFlow.idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The user comes back to a screen that others covered: it stops, then starts and resumes again,
     * with frames running (a screen that recreates itself needs them). Returns the screen shown.
     */
    static Activity back(Activity screen) {
        return UserFlow.back(started, screen);
    }

    /** Closes the screens started here, newest first, so that none stays on the app's event bus (which outlives a test). */
    static void closeAll() {
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // Already closed, or failing as it closes: nothing more to release.
            }
        }
        started.clear();
    }
}
