package testsupport;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Goes the way a user goes: the launcher starts the app on a device (a device build fingerprint,
 * so that the app sends its requests), onboarding is finished by tapping its own Next button on
 * every page with the defaults kept, and the main screen comes up.
 */
public final class UserFlow {
    public static final String LAUNCHER = "com.jalvavik.reddit_sync.ui.activities.HomeActivity";

    private UserFlow() {
    }

    /** Plays a device: the app's own code sends its requests when the build is not Robolectric's. */
    public static void device() {
        ShadowBuild.setFingerprint("generic/sdk/device:15/AP3A/1:user/release-keys");
        firstImageRead();
    }

    /**
     * Under native graphics the image decoder's first file read sets up its class references once
     * for the whole process; begun on a worker thread (the app's decoders), that set-up can fail and
     * abort the test JVM. So the first read is made here, on the main thread, from a 1x1 PNG.
     */
    private static void firstImageRead() {
        try {
            java.io.File file = java.io.File.createTempFile("first", ".png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            android.graphics.BitmapFactory.decodeFile(file.getPath());
            file.delete();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * From the launcher to the screen that stays, tapping through onboarding (and on its pages the
     * choices with these words); returns that screen.
     */
    public static Activity launch(String... choices) {
        device();
        // A fresh install: the settings singleton outlives a test, its stored settings do not.
        com.jalvavik.reddit_sync.singleton.SettingsSingleton.reload();
        // The splash animations restart themselves: frames come only as the clock moves.
        ShadowChoreographer.setPaused(true);
        Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.jalvavik.reddit_sync.pro", LAUNCHER);
        Activity shown = null;
        for (int i = 0; i < 8 && next != null; i++) {
            Activity activity = start(next);
            if (activity.getClass().getSimpleName().equals("OnboardingActivity")) {
                finishOnboarding(activity, choices);
            }
            if (!activity.isFinishing() || shown == null) {
                shown = activity;
            }
            next = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        return shown;
    }

    /** Starts the activity an intent names, as the system would, and lets its looper run. */
    public static Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            started.add(controller);
            Activity activity = controller.setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /**
     * The user comes back to a screen started here that others covered: it stops, then starts and
     * resumes again, with frames running (a screen that recreates itself needs them). Returns the screen shown.
     */
    public static Activity back(Activity screen) {
        return back(started, screen);
    }

    /** As back(screen), for a screen among these started ones. */
    public static Activity back(List<ActivityController<? extends Activity>> started, Activity screen) {
        ShadowChoreographer.setPaused(false);
        for (ActivityController<? extends Activity> controller : started) {
            if (controller.get() == screen) {
                controller.pause().stop().restart().start().resume();
                idle();
                return controller.get();
            }
        }
        throw new AssertionError("not started here: " + screen);
    }

    /**
     * Closes every screen started here, newest first, so that none of them stays subscribed to
     * the app's event bus (which outlives a test) and hears the next test's events.
     */
    public static void closeAll() {
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // Already gone, or failing as it closes: nothing more to release.
            }
        }
        started.clear();
    }

    /**
     * Taps Next (Accept on the terms, Finish on the last page) until onboarding closes, first tapping
     * on each page the shown choices whose text is one of these.
     */
    public static void finishOnboarding(Activity onboarding, String... choices) {
        int id = onboarding.getResources().getIdentifier("next", "id", onboarding.getPackageName());
        TextView next = onboarding.findViewById(id);
        for (int i = 0; i < 20 && !onboarding.isFinishing(); i++) {
            for (String choice : choices) {
                View view = shownWithText(root(onboarding), choice);
                if (view != null) view.performClick();
            }
            next.performClick();
            idle();
        }
    }

    /** The first shown text view under v whose text is this text, or null. */
    private static View shownWithText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView) return text.contentEquals(((TextView) v).getText()) ? v : null;
        View found = null;
        for (int i = 0; v instanceof ViewGroup && found == null && i < ((ViewGroup) v).getChildCount(); i++) {
            found = shownWithText(((ViewGroup) v).getChildAt(i), text);
        }
        return found;
    }

    /** Lets the main looper run what is due, moving the clock a little. */
    public static void idle() {
        // In steps, so that each animation frame comes: one long jump leaves a page scroll half done.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Runs the main looper until the condition holds, for up to 10 s (answers come on worker threads). */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Picks the item with this title from the popup menu shown last, as a tap on it does. */
    public static void pickFromPopup(String title) {
        android.widget.PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (popup.getMenu().getItem(i).getTitle().toString().equals(title)) {
                ((ShadowPopupMenu) Shadow.extract(popup)).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
            }
        }
        idle();
    }

    /** The first shown view under root whose text contains this text, or null. */
    public static TextView findText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = findText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
