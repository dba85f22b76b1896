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
