package fa;

import androidx.fragment.app.Fragment;

/**
 * A screen that shows one main fragment.
 */
public interface FragmentHost {
    /** The fragment shown in the content container, or null. */
    Fragment getCurrentFragment();
}
