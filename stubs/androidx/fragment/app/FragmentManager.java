// Stand-in for androidx.fragment.app.FragmentManager (AndroidX Fragment): holds the fragments of
// an activity (or of a parent fragment), runs their lifecycle with the host's and puts their views
// into their containers.
package androidx.fragment.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    public static final int POP_BACK_STACK_INCLUSIVE = 1;

    /** A back stack entry, as callers see it. */
    public interface BackStackEntry {
        int getId();
        String getName();
    }

    public interface OnBackStackChangedListener {
        void onBackStackChanged();
    }

    final ArrayList<Fragment> mAdded = new ArrayList<>();
    final ArrayList<Fragment> mActive = new ArrayList<>();
    final ArrayList<FragmentTransaction> mBackStack = new ArrayList<>();
    final ArrayList<FragmentTransaction> mPending = new ArrayList<>();
    final ArrayList<OnBackStackChangedListener> mBackStackListeners = new ArrayList<>();
    final Fragment mParent;
    Fragment mPrimaryNav;
    FragmentActivity mHost;
    int mCurState = Fragment.INITIALIZING;
    boolean mStateSaved, mExecuting, mDestroyed;
    private int mNextBackStackId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mExecCommit = this::executePendingTransactions;

    FragmentManager(Fragment parent) {
        mParent = parent;
    }

    void attachHost(FragmentActivity host) {
        mHost = host;
    }

    // ----- transactions -----
    public FragmentTransaction beginTransaction() { return new FragmentTransaction(this); }

    int enqueue(FragmentTransaction t, boolean allowStateLoss) {
        if (!allowStateLoss && mStateSaved) throw new IllegalStateException("Can not perform this action after onSaveInstanceState");
        int id = -1;
        if (t.mAddToBackStack) id = t.mIndex = mNextBackStackId++;
        mPending.add(t);
        mHandler.removeCallbacks(mExecCommit);
        mHandler.post(mExecCommit);
        return id;
    }

    public boolean executePendingTransactions() {
        if (mExecuting) return false;
        boolean did = false;
        mExecuting = true;
        try {
            while (!mPending.isEmpty()) {
                FragmentTransaction t = mPending.remove(0);
                t.run();
                if (t.mAddToBackStack) {
                    mBackStack.add(t);
                    fireBackStackChanged();
                }
                did = true;
            }
        } finally {
            mExecuting = false;
        }
        return did;
    }

    void runNow(FragmentTransaction t) {
        executePendingTransactions();
        t.run();
    }

    // ----- finding -----
    public Fragment findFragmentById(int id) {
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            Fragment f = mAdded.get(i);
            if (f.mContainerId == id) return f;
        }
        for (Fragment f : mActive) if (f.mContainerId == id) return f;
        return null;
    }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) return null;
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            Fragment f = mAdded.get(i);
            if (tag.equals(f.mTag)) return f;
        }
        for (Fragment f : mActive) if (tag.equals(f.mTag)) return f;
        return null;
    }

    public List<Fragment> getFragments() { return new ArrayList<>(mAdded); }

    public boolean isStateSaved() { return mStateSaved; }
    public boolean isDestroyed() { return mDestroyed; }

    // ----- back stack -----
    public int getBackStackEntryCount() { return mBackStack.size(); }
    public BackStackEntry getBackStackEntryAt(int index) { return mBackStack.get(index); }
    public void addOnBackStackChangedListener(OnBackStackChangedListener l) { mBackStackListeners.add(l); }
    public void removeOnBackStackChangedListener(OnBackStackChangedListener l) { mBackStackListeners.remove(l); }

    private void fireBackStackChanged() {
        for (OnBackStackChangedListener l : new ArrayList<>(mBackStackListeners)) l.onBackStackChanged();
    }

    /**
     * Neither this posted pop nor popBackStackImmediate checks whether state is saved; AndroidX
     * throws IllegalStateException for a pop asked for after onSaveInstanceState.
     */
    public void popBackStack() { mHandler.post(this::popBackStackImmediate); }
    public void popBackStack(String name, int flags) { mHandler.post(() -> popBackStackImmediate(name, flags)); }

    public boolean popBackStackImmediate() {
        executePendingTransactions();
        if (mPrimaryNav != null && mPrimaryNav.getChildFragmentManager().popBackStackImmediate()) return true;
        if (mBackStack.isEmpty()) return false;
        mBackStack.remove(mBackStack.size() - 1).reverse();
        fireBackStackChanged();
        return true;
    }

    public boolean popBackStackImmediate(String name, int flags) {
        executePendingTransactions();
        int index = mBackStack.size() - 1;
        if (name != null) {
            while (index >= 0 && !name.equals(mBackStack.get(index).mName)) index--;
            if (index < 0) return false;
            if ((flags & POP_BACK_STACK_INCLUSIVE) == 0) index++;
        } else if ((flags & POP_BACK_STACK_INCLUSIVE) != 0) {
            index = 0;
        }
        if (index >= mBackStack.size()) return false;
        while (mBackStack.size() > index) mBackStack.remove(mBackStack.size() - 1).reverse();
        fireBackStackChanged();
        return true;
    }

    // ----- operations, run by transactions -----
    void addFragment(Fragment f) {
        if (mAdded.contains(f)) throw new IllegalStateException("Fragment already added: " + f);
        if (!mActive.contains(f)) mActive.add(f);
        mAdded.add(f);
        f.mFragmentManager = this;
        f.mParentFragment = mParent;
        f.mAdded = true;
        f.mRemoving = false;
        f.mDetached = false;
        moveToState(f, mCurState);
    }

    void removeFragment(Fragment f) {
        mAdded.remove(f);
        f.mAdded = false;
        f.mRemoving = true;
        // A removed fragment is always taken down to INITIALIZING and dropped from mActive, even
        // when its transaction is on the back stack; AndroidX keeps such a fragment at CREATED, so
        // a pop there only rebuilds the view, while here re-adding it runs onAttach and onCreate
        // again.
        moveToState(f, Fragment.INITIALIZING);
        mActive.remove(f);
        f.mFragmentManager = null;
        f.mParentFragment = null;
    }

    void hideFragment(Fragment f) {
        if (f.mHidden) return;
        f.mHidden = true;
        if (f.mView != null) f.mView.setVisibility(View.GONE);
        f.onHiddenChanged(true);
    }

    void showFragment(Fragment f) {
        if (!f.mHidden) return;
        f.mHidden = false;
        if (f.mView != null) f.mView.setVisibility(View.VISIBLE);
        f.onHiddenChanged(false);
    }

    void detachFragment(Fragment f) {
        if (f.mDetached) return;
        f.mDetached = true;
        mAdded.remove(f);
        f.mAdded = false;
        moveToState(f, Math.min(mCurState, Fragment.CREATED));
    }

    void attachFragment(Fragment f) {
        if (!f.mDetached) return;
        f.mDetached = false;
        if (!mAdded.contains(f)) mAdded.add(f);
        f.mAdded = true;
        moveToState(f, mCurState);
    }

    // ----- lifecycle -----
    void moveAll(int state) {
        mCurState = state;
        for (Fragment f : new ArrayList<>(mActive)) {
            int target = f.mDetached ? Math.min(state, Fragment.CREATED) : state;
            moveToState(f, target);
        }
    }

    private ViewGroup findContainer(Fragment f) {
        if (f.mContainerId == 0) return null;
        View v = null;
        if (mParent != null) {
            if (mParent.mView != null) v = mParent.mView.findViewById(f.mContainerId);
        } else if (mHost != null) {
            v = mHost.findViewById(f.mContainerId);
        }
        if (v == null) throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.mContainerId) + " for fragment " + f);
        return (ViewGroup) v;
    }

    void moveToState(Fragment f, int target) {
        if (mHost == null && target > Fragment.INITIALIZING) return;
        while (f.mState < target) {
            switch (f.mState) {
                case Fragment.INITIALIZING: f.performAttach(mHost); break;
                case Fragment.ATTACHED: f.performCreate(); break;
                case Fragment.CREATED: f.performCreateView(findContainer(f)); break;
                case Fragment.VIEW_CREATED: f.performStart(); break;
                case Fragment.STARTED: f.performResume(); break;
                default: return;
            }
        }
        while (f.mState > target) {
            switch (f.mState) {
                case Fragment.RESUMED: f.performPause(); break;
                case Fragment.STARTED: f.performStop(); break;
                case Fragment.VIEW_CREATED: f.performDestroyView(); break;
                case Fragment.CREATED: f.performDestroy(); break;
                case Fragment.ATTACHED: f.performDetach(); break;
                default: return;
            }
        }
    }

    void dispatchCreate() { mStateSaved = false; moveAll(Fragment.CREATED); }
    void dispatchActivityCreated() { mStateSaved = false; moveAll(Fragment.VIEW_CREATED); }
    void dispatchStart() { mStateSaved = false; executePendingTransactions(); moveAll(Fragment.STARTED); }
    void dispatchResume() { mStateSaved = false; executePendingTransactions(); moveAll(Fragment.RESUMED); }
    void dispatchPause() { moveAll(Fragment.STARTED); }
    void dispatchStop() { mStateSaved = true; moveAll(Fragment.VIEW_CREATED); }
    void dispatchDestroy() {
        mDestroyed = true;
        mHandler.removeCallbacks(mExecCommit);
        moveAll(Fragment.INITIALIZING);
    }

    void dispatchSaveInstanceState(Bundle outState) {
        // Every active fragment writes into the same outState bundle, so equal keys overwrite one
        // another; AndroidX gives each fragment its own bundle and restores it on recreation.
        for (Fragment f : mActive) f.onSaveInstanceState(outState);
        mStateSaved = true;
    }

    boolean dispatchCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        boolean show = false;
        for (Fragment f : new ArrayList<>(mAdded)) show |= f.dispatchCreateOptionsMenu(menu, inflater);
        return show;
    }

    void dispatchPrepareOptionsMenu(Menu menu) {
        for (Fragment f : new ArrayList<>(mAdded)) f.dispatchPrepareOptionsMenu(menu);
    }

    boolean dispatchOptionsItemSelected(MenuItem item) {
        for (Fragment f : new ArrayList<>(mAdded)) if (f.dispatchOptionsItemSelected(item)) return true;
        return false;
    }

    void dispatchPictureInPictureModeChanged(boolean inPip) {
        for (Fragment f : new ArrayList<>(mAdded)) {
            f.onPictureInPictureModeChanged(inPip);
            if (f.mChildFragmentManager != null) f.mChildFragmentManager.dispatchPictureInPictureModeChanged(inPip);
        }
    }

    void dispatchConfigurationChanged(android.content.res.Configuration c) {
        for (Fragment f : new ArrayList<>(mAdded)) {
            f.onConfigurationChanged(c);
            if (f.mChildFragmentManager != null) f.mChildFragmentManager.dispatchConfigurationChanged(c);
        }
    }
}
