/*
 * Adapter for a Play Services task failure callback that hands the exception, with the stored
 * sheet, to DeleteInstallIdSheet.notifyFailure.
 */
package app.dialogs2;

import com.google.android.gms.tasks.OnFailureListener;

public final class FailureForwarder implements OnFailureListener {
    public final DeleteInstallIdSheet target;

    public FailureForwarder(DeleteInstallIdSheet target) {
        this.target = target;
    }

    @Override
    public final void onFailure(Exception e) {
        DeleteInstallIdSheet.notifyFailure(target, e);
    }

}
