package jobs.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** Finds what the settings screens show: fragments and sheets in nested managers, texts in views. */
final class Screens {
    private Screens() {
    }

    /**
     * Runs the pending commits and looks for a fragment of the class. It does not idle the main
     * looper: the device sheets pulse their icon for as long as they show, which would never let
     * an idle end.
     */
    static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        fm.executePendingTransactions();
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
            T inner = find(f.getChildFragmentManager(), cls);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The view a sheet shows: its own, or its dialog's window. */
    static View view(DialogFragment sheet) {
        if (sheet.getView() != null) {
            return sheet.getView();
        }
        return sheet.getDialog().getWindow().getDecorView();
    }

    static boolean shows(View root, String text) {
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE
                && text.equals(String.valueOf(((TextView) root).getText()))) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
    /** Clicks the clickable view that holds the shown text (a row of a list). */
    static boolean clickRow(View root, String text) {
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickRow(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) {
            for (View v = root; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
            }
        }
        return false;
    }
}
