/*
 * Routes failures of the removeTag Firebase call to TagManager.onRemoveTagFailure, which shows an
 * error toast.
 */
package app.manager;

import com.google.android.gms.tasks.OnFailureListener;

public final class RemoveTagFailureListener implements OnFailureListener {

    public final static RemoveTagFailureListener INSTANCE = new RemoveTagFailureListener();

    private RemoveTagFailureListener() {
    }

    @Override
    public final void onFailure(Exception e) {
        TagManager.onRemoveTagFailure(e);
    }
}
