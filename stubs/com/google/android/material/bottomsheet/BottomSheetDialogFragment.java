// Stand-in for com.google.android.material.bottomsheet.BottomSheetDialogFragment (Material
// Components): a dialog fragment whose dialog is a BottomSheetDialog with the fragment's theme.
// B3 is the shortened name of onCreateDialog in the AndroidX fragment stand-in.
package com.google.android.material.bottomsheet;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialogFragment;

public class BottomSheetDialogFragment extends AppCompatDialogFragment {
    public BottomSheetDialogFragment() {
    }

    @Override
    public Dialog B3(Bundle savedInstanceState) {
        return new BottomSheetDialog(requireContext(), getTheme());
    }
}
