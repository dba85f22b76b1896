// Stand-in for androidx.appcompat.app.AppCompatDialogFragment (AndroidX AppCompat): a
// DialogFragment whose dialog is an AppCompatDialog. Also carries the shortened name of an older
// build that its subclasses use: b(Bundle) = onCreate.
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class AppCompatDialogFragment extends DialogFragment {
    public AppCompatDialogFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return B3(savedInstanceState);
    }

    @Override
    public Dialog B3(Bundle savedInstanceState) {
        return new AppCompatDialog(requireContext(), getTheme());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b(savedInstanceState);
    }

    public void b(Bundle savedInstanceState) { }

}
