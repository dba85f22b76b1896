package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * Base for the app's dialog fragments. A subclass either builds its own dialog in onCreateDialog,
 * or names a layout in getLayoutId that becomes the dialog's content view.
 */
public abstract class BaseDialogFragment extends AppCompatDialogFragment {
    /**
     * Layout inflated as the fragment's view; 0 (the default) leaves the view to the dialog.
     */
    public int getLayoutId() {
        return 0;
    }

    @Override
    public View S1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getLayoutId() != 0) {
            return inflater.inflate(getLayoutId(), container, false);
        }
        return super.S1(inflater, container, savedInstanceState);
    }
}
