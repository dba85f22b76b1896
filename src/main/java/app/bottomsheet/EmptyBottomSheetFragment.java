/*
 * Shows a bottom sheet whose layout only hosts an AboutFragment built from getAuthor(). A static
 * helper removes that sheet from the FragmentManager the context resolves to. The lookup tag is
 * the simple class name, the same tag FragmentLauncher.startFragment shows sheets under.
 */
package app.bottomsheet;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragments.sidebar.AboutFragment;

import app.helpers.FragmentHelper;

public class EmptyBottomSheetFragment extends SheetFragmentBase {

    /**
     * Does nothing when no manager is found or no fragment carries the tag. The instanceof check
     * also skips an unrelated fragment that shares the tag.
     */
    public static void dismiss(Context context) {
        FragmentManager fragmentManager = FragmentHelper.getFragmentManager(context);
        if (fragmentManager != null) {
            Fragment fragment = fragmentManager.findFragmentByTag(EmptyBottomSheetFragment.class.getSimpleName());
            if (fragment instanceof EmptyBottomSheetFragment) {
                fragmentManager.beginTransaction().remove(fragment).commit();
            }
        }
    }

    @Override
    public int count() {
        // Despite the method name, the value is a layout resource id, not a number.
        return R.layout.fragment_bottomsheet_empty;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // replace leaves a single child in the container even when the view is created again.
        getChildFragmentManager().beginTransaction()
            .replace(R.id.fragment_bottomsheet_empty_container, AboutFragment.newInstance(getAuthor(), false)).commit();
    }
}
