/*
 * Bottom sheet that confirms a change of view type. A caller builds its arguments with
 * buildArguments, and loadArguments reads the mode back. The positive button stores the mode in
 * UiSingleton, announces it on the event bus and closes.
 */
package app.dialogs2;

import android.os.Bundle;

import com.jalvavik.reddit_sync.singleton.UiSingleton;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractAlertDialogBottomSheet;

import bus.BusProvider;
import events.UiModeChangedEvent;

public class ChangeViewDialog extends AbstractAlertDialogBottomSheet {
    int uiMode;

    public static Bundle buildArguments(int uiMode) {
        Bundle b = new Bundle();
        // The int is stored boxed through putSerializable, and getInt in loadArguments still reads
        // it because the stored value is an Integer.
        b.putSerializable("ui_mode", uiMode);
        return b;
    }

    @Override
    public boolean needsCustomArgs() {
        return true;
    }

    @Override
    public String getButtonText() {
        return "Change";
    }

    @Override
    public void loadArguments() {
        uiMode = getArguments().getInt("ui_mode");
    }

    /**
     * The mode is set before the event is posted, so listeners that react to the event read the
     * new value.
     */
    @Override
    public void onPositiveClick() {
        // Change the view
        UiSingleton.getInstance().setUiMode(uiMode);

        // Notify listeners of the change
        BusProvider.getInstance().post(new UiModeChangedEvent());

        // Close
        dismiss();
    }

    @Override
    public String getTitle() {
        return "Change your view type?";
    }

    @Override
    public String getLoadingMessage() {
        return null;
    }
}
