// Stand-in for androidx.fragment.app.Fragment (AndroidX Fragment): a piece of UI with its own
// lifecycle, hosted by a FragmentActivity and run by a FragmentManager. Its lifecycle callbacks
// keep the shortened names that the app's fragments override (O1 = onCreate, l2 = onStart...).
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class Fragment implements android.content.ComponentCallbacks {
    static final int INITIALIZING = 0, ATTACHED = 1, CREATED = 2, VIEW_CREATED = 3, STARTED = 4, RESUMED = 5;

    int mState = INITIALIZING;
    FragmentActivity mHost;
    FragmentManager mFragmentManager;
    FragmentManager mChildFragmentManager;
    Fragment mParentFragment;
    Bundle mArguments;
    Bundle mSavedState;
    View mView;
    ViewGroup mContainer;
    int mContainerId;
    String mTag;
    boolean mAdded, mRemoving, mDetached, mHidden, mHasMenu, mMenuVisible = true, mRetainInstance;
    boolean mUserVisibleHint = true;
    Fragment mTarget;
    int mTargetRequestCode;

    public Fragment() {
    }

    // ----- arguments -----
    public void setArguments(Bundle args) { mArguments = args; }
    public final Bundle getArguments() { return mArguments; }
    public final Bundle requireArguments() {
        if (mArguments == null) throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
        return mArguments;
    }

    /** Makes a fragment of the named class with the given arguments. */
    public static Fragment instantiate(Context context, String fname, Bundle args) {
        try {
            Fragment f = (Fragment) context.getClassLoader().loadClass(fname).getConstructor().newInstance();
            if (args != null) {
                args.setClassLoader(f.getClass().getClassLoader());
                f.setArguments(args);
            }
            return f;
        } catch (ReflectiveOperationException | ClassCastException e) {
            // Failures come out as IllegalStateException here, whereas AndroidX throws
            // Fragment.InstantiationException.
            throw new IllegalStateException("Unable to instantiate fragment " + fname, e);
        }
    }

    // ----- host and managers -----
    public final FragmentActivity getActivity() { return mHost; }
    public final FragmentActivity requireActivity() {
        if (mHost == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return mHost;
    }
    public Context getContext() { return mHost; }
    public final Context requireContext() {
        Context c = getContext();
        if (c == null) throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        return c;
    }
    public final Object getHost() { return mHost; }
    public final FragmentManager getFragmentManager() { return mFragmentManager; }
    public final FragmentManager getParentFragmentManager() {
        if (mFragmentManager == null) throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        return mFragmentManager;
    }
    public final FragmentManager getChildFragmentManager() {
        if (mChildFragmentManager == null) {
            mChildFragmentManager = new FragmentManager(this);
            if (mHost != null) mChildFragmentManager.attachHost(mHost);
            mChildFragmentManager.moveAll(mState);
        }
        return mChildFragmentManager;
    }
    public final Fragment getParentFragment() { return mParentFragment; }
    public final Resources getResources() { return requireContext().getResources(); }
    public final String getString(int resId) { return getResources().getString(resId); }
    public final String getString(int resId, Object... formatArgs) { return getResources().getString(resId, formatArgs); }
    public final CharSequence getText(int resId) { return getResources().getText(resId); }
    public final String getTag() { return mTag; }
    public final int getId() { return mContainerId; }

    // ----- state -----
    public final boolean isAdded() { return mHost != null && mAdded; }
    public final boolean isDetached() { return mDetached; }
    public final boolean isRemoving() { return mRemoving; }
    public final boolean isResumed() { return mState >= RESUMED; }
    public final boolean isHidden() { return mHidden; }
    public final boolean isVisible() {
        return isAdded() && !mHidden && mView != null && mView.getWindowToken() != null && mView.getVisibility() == View.VISIBLE;
    }
    public final boolean isStateSaved() { return mFragmentManager != null && mFragmentManager.isStateSaved(); }
    /**
     * Always false in this stub, unlike AndroidX, where it is true for a fragment inflated from a
     * <fragment> tag in a layout.
     */
    public final boolean isInLayout() { return false; }
    public void setRetainInstance(boolean retain) { mRetainInstance = retain; }
    public final boolean getRetainInstance() { return mRetainInstance; }
    public void setHasOptionsMenu(boolean hasMenu) {
        mHasMenu = hasMenu;
        // The menu is invalidated even when the flag keeps its value; AndroidX invalidates it only
        // when the value changes.
        if (mHost != null && isAdded() && !mHidden) mHost.invalidateOptionsMenu();
    }
    /**
     * Only stores the flag in this stub; AndroidX also invalidates the host's options menu when
     * the value changes while the fragment has a menu, is added and is not hidden.
     */
    public void setMenuVisibility(boolean menuVisible) { mMenuVisible = menuVisible; }
    public void setUserVisibleHint(boolean isVisibleToUser) { mUserVisibleHint = isVisibleToUser; }
    public boolean getUserVisibleHint() { return mUserVisibleHint; }
    public void setTargetFragment(Fragment fragment, int requestCode) { mTarget = fragment; mTargetRequestCode = requestCode; }
    public final Fragment getTargetFragment() { return mTarget; }
    public final int getTargetRequestCode() { return mTargetRequestCode; }

    // ----- view -----
    public View getView() { return mView; }
    public final View requireView() {
        if (mView == null) throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        return mView;
    }
    /**
     * The listener set here is the host activity, or null when detached; AndroidX registers the
     * fragment itself, which implements View.OnCreateContextMenuListener, so the fragment's
     * onCreateContextMenu gets the call.
     */
    public void registerForContextMenu(View view) { view.setOnCreateContextMenuListener(mHost); }
    public void unregisterForContextMenu(View view) { view.setOnCreateContextMenuListener(null); }
    public LayoutInflater getLayoutInflater() { return onGetLayoutInflater(mSavedState); }
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(requireContext());
    }

    // ----- lifecycle callbacks. Each real name calls its shortened name (I1 = onActivityCreated,
    // O1 = onCreate, S1 = onCreateView, Z0 = the no-argument view factory of an older build,
    // n2 = onViewCreated, o2 = onViewStateRestored, l2 = onStart, j2 = onResume, e2 = onPause,
    // m2 = onStop, k2 = onSaveInstanceState, Y1 = onHiddenChanged, V1 = onDestroyView,
    // T1 = onDestroy, W1 = onDetach, f2 = onPictureInPictureModeChanged,
    // i2 = onRequestPermissionsResult: the names follow the real ones' alphabetical order),
    // so subclasses may override either. -----
    public void onAttach(Context context) {
        if (context instanceof Activity) onAttach((Activity) context);
    }
    public void onAttach(Activity activity) { }
    /**
     * Like the other callbacks in this stub, this sets no called flag, so an override that skips
     * super goes unnoticed; AndroidX throws SuperNotCalledException in that case.
     */
    public void onCreate(Bundle savedInstanceState) { O1(savedInstanceState); }
    public void O1(Bundle savedInstanceState) { }
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return S1(inflater, container, savedInstanceState);
    }
    public View S1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return Z0(); }
    public View Z0() { return null; }
    public void onViewCreated(View view, Bundle savedInstanceState) { n2(view, savedInstanceState); }
    public void n2(View view, Bundle savedInstanceState) { }
    public void onActivityCreated(Bundle savedInstanceState) { I1(savedInstanceState); }
    public void I1(Bundle savedInstanceState) { }
    public void onViewStateRestored(Bundle savedInstanceState) { o2(savedInstanceState); }
    public void o2(Bundle savedInstanceState) { }
    public void onStart() { l2(); }
    public void l2() { }
    public void onResume() { j2(); }
    public void j2() { }
    public void onPause() { e2(); }
    public void e2() { }
    public void onStop() { m2(); }
    public void m2() { }
    public void onDestroyView() { V1(); }
    public void V1() { }
    public void onDestroy() { T1(); }
    public void T1() { }
    public void onDetach() { W1(); }
    public void W1() { }
    public void onSaveInstanceState(Bundle outState) { k2(outState); }
    public void k2(Bundle outState) { }
    public void onHiddenChanged(boolean hidden) { Y1(hidden); }
    public void Y1(boolean hidden) { }
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) { f2(isInPictureInPictureMode); }
    public void f2(boolean isInPictureInPictureMode) { }
    public void onConfigurationChanged(Configuration newConfig) { }
    public void onLowMemory() { }
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) { }
    public void onActivityResult(int requestCode, int resultCode, Intent data) { }
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { i2(requestCode, permissions, grantResults); }
    public void i2(int requestCode, String[] permissions, int[] grantResults) { }

    // ----- menus -----
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) { }
    public void onPrepareOptionsMenu(Menu menu) { }
    public boolean onOptionsItemSelected(MenuItem item) { return false; }
    public void onOptionsMenuClosed(Menu menu) { }
    public boolean onContextItemSelected(MenuItem item) { return false; }

    // ----- activities and permissions -----
    public void startActivity(Intent intent) { requireActivity().startActivity(intent); }
    public void startActivity(Intent intent, Bundle options) { requireActivity().startActivity(intent, options); }
    public void startActivityForResult(Intent intent, int requestCode) {
        requireActivity().startActivityFromFragment(this, intent, requestCode);
    }
    public final void requestPermissions(String[] permissions, int requestCode) {
        requireActivity().requestPermissionsFromFragment(this, permissions, requestCode);
    }
    public boolean shouldShowRequestPermissionRationale(String permission) {
        return mHost != null && mHost.shouldShowRequestPermissionRationale(permission);
    }

    // ----- run by the FragmentManager -----
    void performAttach(FragmentActivity host) {
        mHost = host;
        mState = ATTACHED;
        onAttach((Context) host);
        if (mChildFragmentManager != null) mChildFragmentManager.attachHost(host);
    }

    void performCreate() {
        mState = CREATED;
        // Nothing in these stubs assigns mSavedState, so onCreate and the view callbacks always
        // get null, unlike AndroidX, which hands back the saved bundle after the activity is
        // recreated.
        onCreate(mSavedState);
        if (mChildFragmentManager != null) mChildFragmentManager.moveAll(CREATED);
    }

    void performCreateView(ViewGroup container) {
        mContainer = container;
        mView = onCreateView(getLayoutInflater(), container, mSavedState);
        if (mView != null) {
            if (container != null && mView.getParent() == null) container.addView(mView);
            if (mHidden) mView.setVisibility(View.GONE);
            onViewMade();
            onViewCreated(mView, mSavedState);
        }
        mState = VIEW_CREATED;
        onActivityCreated(mSavedState);
        onViewStateRestored(mSavedState);
        if (mChildFragmentManager != null) mChildFragmentManager.moveAll(VIEW_CREATED);
    }

    /** The view exists and onViewCreated comes next (a DialogFragment puts the view in its dialog here). */
    void onViewMade() {
    }

    void performStart() {
        mState = STARTED;
        onStart();
        if (mChildFragmentManager != null) mChildFragmentManager.moveAll(STARTED);
    }

    void performResume() {
        mState = RESUMED;
        onResume();
        if (mChildFragmentManager != null) mChildFragmentManager.moveAll(RESUMED);
    }

    void performPause() {
        if (mChildFragmentManager != null) mChildFragmentManager.moveAll(STARTED);
        mState = STARTED;
        onPause();
    }

    void performStop() {
        if (mChildFragmentManager != null) mChildFragmentManager.moveAll(VIEW_CREATED);
        mState = VIEW_CREATED;
        onStop();
    }

    void performDestroyView() {
        if (mChildFragmentManager != null) mChildFragmentManager.moveAll(CREATED);
        mState = CREATED;
        onDestroyView();
        if (mView != null && mView.getParent() instanceof ViewGroup) ((ViewGroup) mView.getParent()).removeView(mView);
        mView = null;
        mContainer = null;
    }

    void performDestroy() {
        if (mChildFragmentManager != null) mChildFragmentManager.moveAll(INITIALIZING);
        mState = ATTACHED;
        onDestroy();
    }

    void performDetach() {
        mState = INITIALIZING;
        onDetach();
        mHost = null;
    }

    boolean dispatchCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        boolean show = false;
        if (!mHidden && mHasMenu && mMenuVisible) { onCreateOptionsMenu(menu, inflater); show = true; }
        if (mChildFragmentManager != null) show |= mChildFragmentManager.dispatchCreateOptionsMenu(menu, inflater);
        return show;
    }

    void dispatchPrepareOptionsMenu(Menu menu) {
        if (!mHidden && mHasMenu && mMenuVisible) onPrepareOptionsMenu(menu);
        if (mChildFragmentManager != null) mChildFragmentManager.dispatchPrepareOptionsMenu(menu);
    }

    boolean dispatchOptionsItemSelected(MenuItem item) {
        if (!mHidden && mHasMenu && mMenuVisible && onOptionsItemSelected(item)) return true;
        return mChildFragmentManager != null && mChildFragmentManager.dispatchOptionsItemSelected(item);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + Integer.toHexString(System.identityHashCode(this))
                + (mContainerId != 0 ? " id=0x" + Integer.toHexString(mContainerId) : "")
                + (mTag != null ? " tag=" + mTag : "") + "}";
    }
}
