package jobs.comments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.activities.CommentsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Shadows;

import app.parser.PostParser;
import links.ActivityLauncher;
import mockwebserver3.RecordedRequest;
import models.Post;
import testsupport.ForumServer;
import testsupport.UserFlow;

/**
 * The thread screen as a user reaches it: the app from the launcher, then a post's comments opened
 * the way the feed opens them, with the site's thread served by the test server (or, with the
 * site's stand-in, a text post tapped in the feed); and the taps a user makes there.
 */
public final class ThreadScreen {
    private ThreadScreen() {
    }

    /**
     * Opens the thread of the first post of threadJson, served for r/pics post abc, after turning
     * on the named settings (as the settings screens store them).
     */
    public static CommentsActivity open(ForumServer server, String threadJson, String... settingsOn) throws Exception {
        return open(server, threadJson, () -> {
            for (String key : settingsOn) {
                SettingsSingleton.getEditor().putBoolean(key, true);
            }
        });
    }

    /** The main screen that open() reached. */
    static Activity main;

    /** Opens the thread as above, after what the user did first once the app was up. */
    public static CommentsActivity open(ForumServer server, String threadJson, Runnable first) throws Exception {
        server.answer("/r/pics/comments/abc", threadJson);
        Activity main = ThreadScreen.main = UserFlow.launch();
        first.run();
        JSONObject data = new JSONArray(threadJson).getJSONObject(0).getJSONObject("data")
                .getJSONArray("children").getJSONObject(0).getJSONObject("data");
        // As PostsPresenterImpl.onHide does for a tapped post.
        ActivityLauncher.openComments(main, Post.fromJson(data, PostParser.typeOf(data)));
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        CommentsActivity thread = (CommentsActivity) UserFlow.start(intent);
        UserFlow.waitFor(() -> row(thread, "First comment here") != null && row(thread, "First comment here").getHeight() > 0);
        return thread;
    }

    /**
     * With the site's stand-in running (jobs.media.Site): from the launcher to the feed, scrolled
     * down to the post with this title, which is tapped; its thread, once its rows show.
     */
    public static CommentsActivity fromFeed(String title) {
        return fromFeed(title, feed -> feed);
    }

    /** As fromFeed(title), after what the user did first on the feed (returning the feed then shown). */
    public static CommentsActivity fromFeed(String title, java.util.function.UnaryOperator<Activity> first) {
        Activity launched = UserFlow.launch();
        UserFlow.waitFor(() -> UserFlow.findText(UserFlow.root(launched), "Sunset over the bay") != null);
        Activity feed = first.apply(launched);
        UserFlow.waitFor(() -> UserFlow.findText(UserFlow.root(feed), "Sunset over the bay") != null);
        View v = UserFlow.findText(UserFlow.root(feed), "Sunset over the bay");
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        View list = (View) v.getParent();
        for (int i = 0; i < 40 && UserFlow.findText(list, title) == null; i++) {
            list.scrollBy(0, list.getHeight() / 2);
            UserFlow.idle();
        }
        for (v = UserFlow.findText(list, title); !v.hasOnClickListeners(); v = (View) v.getParent()) { }
        v.performClick();
        UserFlow.idle();
        CommentsActivity thread = (CommentsActivity) UserFlow.start(Shadows.shadowOf(feed).getNextStartedActivity());
        UserFlow.waitFor(() -> ((android.view.ViewGroup) thread.findViewById(R.id.fragment_comments_recycler_view)).getChildCount() > 2);
        return thread;
    }

    /** On the main screen, the drawer's settings, then the group and the row with these titles tapped. */
    static void setting(String group, String title) {
        main.findViewById(R.id.legacy_drawer_header_settings).performClick();
        UserFlow.idle();
        Activity hub = UserFlow.start(Shadows.shadowOf(main).getNextStartedActivity());
        tapText(UserFlow.root(hub), group);
        tapText(UserFlow.root(UserFlow.start(Shadows.shadowOf(hub).getNextStartedActivity())), title);
    }

    public static String texts(Activity activity) {
        return ReadThreadTest.texts(UserFlow.root(activity));
    }

    /** The comment row (or "more" row) that shows this text. */
    public static View row(Activity activity, String text) {
        View found = UserFlow.findText(activity.findViewById(R.id.fragment_comments_recycler_view), text);
        while (found != null && !(found.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            found = (View) found.getParent();
        }
        return found;
    }

    /** Taps the row that shows this text and lets the screen settle. */
    public static void tap(Activity activity, String text) {
        row(activity, text).performClick();
        UserFlow.idle();
    }

    /** Taps the clickable view around the shown text under root. */
    public static void tapText(View root, String text) {
        View v = UserFlow.findText(root, text);
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            throw new AssertionError("nothing to tap for " + text + " in " + ReadThreadTest.texts(root));
        }
        v.performClick();
        UserFlow.idle();
    }

    /** Opens the options sheet of the comment that shows this text: a long press (a tap collapses), then its more button. */
    public static View options(FragmentActivity activity, String text) {
        row(activity, text).performLongClick();
        UserFlow.idle();
        row(activity, text).findViewById(R.id.comment_actions_more).performClick();
        UserFlow.idle();
        return sheet(activity, "CommentOptionsSheet");
    }

    /** The view of the sheet shown under this tag (its class name), or null. */
    public static View sheet(FragmentActivity activity, String tag) {
        UserFlow.idle();
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return f == null ? null : f.getView();
    }

    /** The first request whose path starts with prefix, waited for. */
    public static RecordedRequest request(ForumServer server, String prefix) {
        UserFlow.waitFor(() -> server.paths().contains(" " + prefix));
        for (RecordedRequest r : server.requests) {
            if (r.getTarget().startsWith(prefix)) {
                return r;
            }
        }
        throw new AssertionError("no request to " + prefix + ":\n" + server.paths());
    }
}
