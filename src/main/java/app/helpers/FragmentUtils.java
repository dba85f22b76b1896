/*
 * Guards fragment add, replace and remove so they run only when the activity is not null,
 * finishing, destroyed or changing configuration, and the fragment manager hasn't saved its state,
 * where a commit would throw. Each public method returns false when a check fails and true once
 * commit() is called; commit is asynchronous, so true means the transaction is scheduled.
 */
package app.helpers;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class FragmentUtils {
    public static boolean replaceFragment(AppCompatActivity activity, Fragment fragment, int containerViewID) {
        if (!isActivityUsable(activity)) {
            return false;
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        if (!isManagerUsable(fm)) {
            return false;
        }

        fm.beginTransaction()
                .replace(containerViewID, fragment).commit();
        return true;
    }

    /**
     * Adds the fragment to the container, under the same checks as replaceFragment. Returns true
     * once commit() is called.
     */
    public static boolean addFragment(AppCompatActivity activity, Fragment fragment, int containerViewID) {
        if (!isActivityUsable(activity)) {
            return false;
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        if (!isManagerUsable(fm)) {
            return false;
        }

        fm.beginTransaction()
                .add(containerViewID, fragment).commit();
        return true;
    }

    /**
     * Any one of null, finishing, destroyed or mid-configuration-change makes the activity
     * unusable.
     */
    protected static boolean isActivityUsable(Activity activity) {
        if (activity == null) {
            return false;
        }

        if (activity.isFinishing()) {
            return false;
        }

        if (activity.isDestroyed()) {
            return false;
        }

        if (activity.isChangingConfigurations()) {
            return false;
        }

        return true;
    }

    protected static boolean isManagerUsable(FragmentManager fm) {
        if (fm == null) {
            return false;
        }

        // After state is saved, commit() throws IllegalStateException, so the call is refused
        // instead.
        if (fm.isStateSaved()) {
            return false;
        }

        return true;
    }

    protected static boolean isFragmentOfClass(Fragment fragment, Class<? extends Fragment> fragmentClass) {
        if (fragment == null) {
            return false;
        }

        // Requires exact class equality, so an instance of a subclass of fragmentClass doesn't
        // match.
        if (!fragment.getClass().equals(fragmentClass)) {
            return false;
        }

        return true;
    }

    public static boolean removeFragment(AppCompatActivity activity, Class<? extends Fragment> findFragmentClass, int id) {
        if (!isActivityUsable(activity)) {
            return false;
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        if (!isManagerUsable(fm)) {
            return false;
        }

        // Only the fragment currently in container id is removed, and only when its class matches;
        // an empty container returns false.
        Fragment fragment = fm.findFragmentById(id);
        if (!isFragmentOfClass(fragment, findFragmentClass)) {
            return false;
        }

        fm.beginTransaction()
                .remove(fragment).commit();
        return true;
    }
}
