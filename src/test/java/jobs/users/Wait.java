package jobs.users;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/**
 * Waits a bounded time for Volley's answer, which comes on the main looper after a worker thread.
 * Runs at most a few main-looper tasks per round, so a view that keeps re-posting (a spinner)
 * cannot hold the wait.
 */
final class Wait {
    private Wait() {
    }

    private static final java.util.List<org.robolectric.android.controller.ActivityController<? extends android.app.Activity>> started = new java.util.ArrayList<>();

    /** Starts the screen an intent names, as the system would; stopScreens stops it. */
    static android.app.Activity start(android.content.Intent intent) {
        try {
            org.robolectric.android.controller.ActivityController<? extends android.app.Activity> screen = org.robolectric.Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class), intent).setup();
            started.add(screen);
            testsupport.UserFlow.idle();
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Stops the screens started here, so that their lists leave the event bus (which outlives a
     * test). They are not destroyed: a token fetch is not cancelled with its screen, and its late
     * answer would reach a list that has no view.
     */
    static void stopScreens() {
        for (org.robolectric.android.controller.ActivityController<? extends android.app.Activity> screen : started) {
            screen.pause().stop();
        }
        started.clear();
    }

    static boolean until(BooleanSupplier condition) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 250; i++) {
            for (int t = 0; t < 50 && !looper.isIdle(); t++) {
                looper.runOneTask();
            }
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }
}
