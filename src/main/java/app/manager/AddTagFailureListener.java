/*
 * Routes failures of the single-tag Firebase call to TagManager.onAddTagFailure, which shows an
 * error toast.
 */
package app.manager;

import com.google.android.gms.tasks.OnFailureListener;

public final class AddTagFailureListener implements OnFailureListener {

    public final static AddTagFailureListener INSTANCE = new AddTagFailureListener();

    private AddTagFailureListener() {
    }

    @Override
    public final void onFailure(Exception e) {
        TagManager.onAddTagFailure(e);
    }
}
