/*
 * Task failure callback that passes the exception to PaintManager.onRemoveFailure, shared through
 * the single INSTANCE.
 */
package app.manager;

import com.google.android.gms.tasks.OnFailureListener;

public final class FailureLogListener implements OnFailureListener {
    public static final FailureLogListener INSTANCE = new FailureLogListener();

    private FailureLogListener() {
    }

    @Override
    public final void onFailure(Exception exc) {
        PaintManager.onRemoveFailure(exc);
    }
}
