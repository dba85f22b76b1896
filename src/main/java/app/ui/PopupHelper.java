package app.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Focus for a field that opens in a sheet or popup.
 */
public final class PopupHelper {

    private PopupHelper() {
    }

    /** Gives the view focus and, when asked, opens the keyboard for it. */
    public static void requestFocus(View view, boolean showKeyboard) {
        view.requestFocus();
        if (showKeyboard) {
            InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}
