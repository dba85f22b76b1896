/*
 * Dialog fragment whose W1 override asks the host activity for SCREEN_ORIENTATION_USER before
 * running the superclass's W1; the I1 and onAttach overrides only delegate to the superclass.
 */
package app.dialogs;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import fragments.BaseDialogFragment;

public class OrientationLockDialog extends BaseDialogFragment {

    public static final String TAG = OrientationLockDialog.class.toString();

    @Override
    public void I1(Bundle savedInstanceState) {
        super.I1(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    protected void lockOrientation() {
        // getActivity is null once the fragment is detached, and the request is then skipped.
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
    }

    @Override
    public void W1() {
        lockOrientation();
        super.W1();
    }
}
