package jobs.feeds;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import mockwebserver3.RecordedRequest;
import testsupport.ForumServer;
import testsupport.UserFlow;

/**
 * The main feed as alice reaches it: from the launcher through onboarding to the front page that
 * the local server lists. Tests that open it call close() after.
 */
public final class MainScreen {
    /** Alice's own text post in r/pics (two awards) and bob's link post in r/aww. */
    public static final String LISTING = "{\"kind\":\"Listing\",\"data\":{\"after\":null,\"children\":["
            + "{\"kind\":\"t3\",\"data\":{\"id\":\"p1\",\"name\":\"t3_p1\",\"title\":\"Alice's own post\",\"subreddit\":\"pics\","
            + "\"author\":\"alice\",\"score\":42,\"num_comments\":3,\"created_utc\":1700000000,\"domain\":\"self.pics\",\"is_self\":true,"
            + "\"selftext\":\"hello\",\"total_awards_received\":2,\"url\":\"https://www.reddit.com/r/pics/comments/p1/\","
            + "\"permalink\":\"/r/pics/comments/p1/own/\"}},"
            + "{\"kind\":\"t3\",\"data\":{\"id\":\"p2\",\"name\":\"t3_p2\",\"title\":\"Kittens at play\",\"subreddit\":\"aww\","
            + "\"author\":\"bob\",\"score\":7,\"num_comments\":0,\"created_utc\":1700000000,\"domain\":\"news.example.com\","
            + "\"url\":\"https://news.example.com/kittens\",\"permalink\":\"/r/aww/comments/p2/kittens/\"}}]}}";

    private MainScreen() {
    }

    private static final java.util.List<ActivityController<? extends Activity>> started = new java.util.ArrayList<>();

    /**
     * Logs alice in, answers the front page with the listing and goes to the feed; on onboarding's
     * pages she picks the compact header and the slides view.
     */
    public static FragmentActivity open(ForumServer server) {
        AccountSingleton.getInstance().updateSession("alice", "refresh-1", false);
        server.answer("/hot", LISTING).answer("/r/", "{\"kind\":\"t5\",\"data\":{\"display_name\":\"pics\"}}");
        UserFlow.device();
        ShadowChoreographer.setPaused(true);
        Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.jalvavik.reddit_sync.pro", UserFlow.LAUNCHER);
        Activity shown = null;
        for (int i = 0; i < 8 && next != null; i++) {
            Activity activity = start(next);
            for (int tap = 0; tap < 20 && activity.getClass().getSimpleName().equals("OnboardingActivity") && !activity.isFinishing(); tap++) {
                pick(activity, "Header type", "Compact");
                pick(activity, "Post view type", "Slides");
                activity.findViewById(R.id.next).performClick();
                UserFlow.idle();
            }
            shown = activity.isFinishing() && shown != null ? shown : activity;
            next = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        Activity main = shown;
        assertTrue("feed not shown", UserFlow.waitFor(() -> row(main, "Alice's own post") != null));
        return (FragmentActivity) main;
    }

    /** On the onboarding page with this title, taps the chip with this text. */
    private static void pick(Activity onboarding, String page, String chip) {
        View view = UserFlow.findText(UserFlow.root(onboarding), page);
        TextView found = null;
        for (; view != null && found == null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            found = UserFlow.findText(view, chip);
        }
        if (found != null) {
            found.performClick();
        }
    }

    /** Starts the activity an intent names, as the system would; close() ends it. */
    public static Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            started.add(controller);
            UserFlow.idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ends the screens started here, so that none stays subscribed to the app's event bus, and logs out. */
    public static void close() {
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        started.clear();
        AccountSingleton.getInstance().logOut();
    }

    /** The feed row that shows the title, or null. */
    public static View row(Activity activity, String title) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (UserFlow.findText(list.getChildAt(i), title) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the view of this id in the row that shows the title. */
    public static void tap(Activity activity, String title, int id) {
        View row = row(activity, title);
        assertNotNull(title + " not listed", row);
        row.findViewById(id).performClick();
        UserFlow.idle();
    }

    /** Taps the view of this id in a sheet. */
    public static void tap(Fragment sheet, int id) {
        sheet.getView().findViewById(id).performClick();
        UserFlow.idle();
    }

    /** Picks an item of the screen's toolbar menu. */
    public static void menu(Activity activity, int id) {
        ((android.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        UserFlow.idle();
    }

    /** The sheet or dialog shown under the class's simple name. */
    public static Fragment sheet(Activity activity, Class<?> type) {
        Fragment sheet = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
        assertNotNull(type.getSimpleName() + " not shown", sheet);
        return sheet;
    }

    /** Taps the first shown view under root whose text contains the text. */
    public static void tapText(View root, String text) {
        TextView view = UserFlow.findText(root, text);
        assertNotNull(text + " not shown", view);
        view.performClick();
        UserFlow.idle();
    }

    /** A finger's tap at (x, y) of the view, sent to its window as the screen sends it. */
    public static void finger(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long t = android.os.SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
        UserFlow.idle();
    }

    /**
     * A finger's slow sideways drag of dx across the middle of the list's child, sent to the list,
     * which is drawn after each move as the screen draws its frames.
     */
    public static void drag(View list, View child, float dx) {
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                list.getWidth(), list.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        long down = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            UserFlow.idle();
            list.dispatchTouchEvent(MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
            list.draw(frame);
        }
        UserFlow.idle();
        list.dispatchTouchEvent(MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y, 0));
        UserFlow.idle();
    }

    /** A quick swipe of dx across the list's child: the finger takes hold of it, is at dx the next frame and lets go. */
    public static void swipe(View list, View child, float dx) {
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 16, MotionEvent.ACTION_MOVE, x + Math.signum(dx) * 40, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 32, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        list.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(list.getWidth(), list.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 48, MotionEvent.ACTION_UP, x + dx, y, 0));
        UserFlow.idle();
    }

    /** The screen the last tap started, started as the system would. */
    public static Activity next(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return start(intent);
    }

    /** Waits for the n-th request (from 1) to the path (then its query, subpath or extension) and returns it. */
    public static RecordedRequest request(ForumServer server, String prefix, int n) {
        java.util.List<RecordedRequest> found = new java.util.ArrayList<>();
        UserFlow.waitFor(() -> {
            found.clear();
            for (RecordedRequest r : server.requests) {
                String t = r.getTarget();
                if (t.startsWith(prefix) && (t.length() == prefix.length() || "?/.".indexOf(t.charAt(prefix.length())) >= 0)) {
                    found.add(r);
                }
            }
            return found.size() >= n;
        });
        assertTrue("no request " + n + " to " + prefix + " in\n" + server.paths(), found.size() >= n);
        return found.get(n - 1);
    }

    public static String body(RecordedRequest r) {
        return r.getBody() == null ? "" : r.getBody().utf8();
    }

    /** The texts shown under root, for assertions. */
    public static String texts(View root) {
        if (root == null || root.getVisibility() != View.VISIBLE) return "";
        if (root instanceof TextView) return ((TextView) root).getText() + " ";
        StringBuilder sb = new StringBuilder();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) sb.append(texts(((ViewGroup) root).getChildAt(i)));
        }
        return sb.toString();
    }
}
