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
