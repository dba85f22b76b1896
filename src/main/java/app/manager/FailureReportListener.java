/*
 * Task failure callback that passes the exception to PaintManager.onAddFailure; the private
 * constructor makes INSTANCE the only object.
 */
package app.manager;

import com.google.android.gms.tasks.OnFailureListener;

public final class FailureReportListener implements OnFailureListener {
    public static final FailureReportListener INSTANCE = new FailureReportListener();

    private FailureReportListener() {
    }

    @Override
    public final void onFailure(Exception exc) {
        PaintManager.onAddFailure(exc);
    }
}
