package jobs.modacct;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.ModActivity;
import com.jalvavik.reddit_sync.ui.fragments.posts.BasePostsFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.comments.PostsPresenterImpl;
import com.jalvavik.reddit_sync.ui.views.core.SubView;
import testsupport.UserFlow;

/** Screens and waits that the tests of this area share. */
final class Screens {
    private Screens() {
    }

    /**
     * The mod queue as ModActivity opens it. Under Robolectric the posts list builds no presenter
     * of its own, so it is given the one it builds on a device, before its view is made.
     */
    static ModActivity modQueue(Context context, String section) {
        android.content.Intent intent = new android.content.Intent(context, ModActivity.class).putExtra("section", section);
        ActivityController<ModActivity> controller = Robolectric.buildActivity(ModActivity.class, intent).create();
        ModActivity activity = controller.get();
        activity.getSupportFragmentManager().executePendingTransactions();
        BasePostsFragment list = (BasePostsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_wrapper);
        list.setPresenter(new PostsPresenterImpl(activity, null, list));
        controller.start().postCreate(null).resume().visible();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * From the launcher through onboarding as UserFlow goes, but choosing "Bottom" on its navigation
     * page: without the drawer the main screen's toolbar shows the account view.
     */
    static android.app.Activity launchWithBottomNavigation() {
        return UserFlow.launch("Bottom");
    }

    /** The account view that stands in the main screen's toolbar in place of the drawer button. */
    static View accountView(android.app.Activity main) {
        ViewGroup toolbar = main.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof SubView) return toolbar.getChildAt(i);
        }
        throw new AssertionError("no account view in the toolbar");
    }

    /** Takes the screen's views off the window, as closing it does, so none stays on the event bus. */
    static void close(android.app.Activity activity) {
        activity.finish();
        activity.getWindowManager().removeViewImmediate(activity.getWindow().getDecorView());
    }

    static void waitFor(BooleanSupplier condition, String what) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out: " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
