/*
 * Runnable that keeps an Android Context and, when run on whatever thread executes it, passes that
 * Context to FirebaseFunctions.d.
 */
package app.firebase.functions;

import android.content.Context;

import com.google.firebase.functions.FirebaseFunctions;

public final class FunctionsInitRunnable implements Runnable {
    public final Context context;

    public FunctionsInitRunnable(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        FirebaseFunctions.d(this.context);
    }
}
