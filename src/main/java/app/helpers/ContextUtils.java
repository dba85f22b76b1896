package app.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/** Finds the activity behind a context, through any wrappers around it. */
public final class ContextUtils {

    private ContextUtils() {
    }

    /** The activity the context is or wraps; null for any other context. */
    public static Activity getActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The fragment manager of the activity behind the context; null when there is none. */
    public static FragmentManager getFragmentManager(Context context) {
        Activity activity = getActivity(context);
        return activity instanceof FragmentActivity ? ((FragmentActivity) activity).getSupportFragmentManager() : null;
    }
}
