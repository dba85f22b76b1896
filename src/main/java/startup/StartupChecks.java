package startup;

import android.app.Activity;

import java.util.function.BooleanSupplier;

/**
 * The check an entry screen runs as it starts: when the start is not allowed the screen closes.
 */
public final class StartupChecks {
    private final Activity activity;

    private StartupChecks(Activity activity) {
        this.activity = activity;
    }

    public static StartupChecks forContext(Activity activity) {
        return new StartupChecks(activity);
    }

    /** Closes the screen unless the start is allowed; answers whether it may go on. */
    public boolean check(BooleanSupplier startAllowed) {
        if (startAllowed.getAsBoolean()) {
            return true;
        }
        activity.finish();
        return false;
    }
}
