/*
 * Adapter for a Play Services task success callback that passes the stored sheet to
 * DeleteInstallIdSheet.notifySuccess, casting the untyped result to Void.
 */
package app.dialogs2;

import com.google.android.gms.tasks.OnSuccessListener;

public final class SuccessForwarder implements OnSuccessListener {
    public final DeleteInstallIdSheet target;

    public SuccessForwarder(DeleteInstallIdSheet target) {
        this.target = target;
    }

    @Override
    public final void onSuccess(Object aVoid) {
        DeleteInstallIdSheet.notifySuccess(target, (Void) aVoid);
    }

}
