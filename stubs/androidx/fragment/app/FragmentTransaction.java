// Stand-in for androidx.fragment.app.FragmentTransaction (AndroidX Fragment): a list of add,
// replace, remove, hide, show, detach and attach operations that its FragmentManager runs on
// commit, and reverses when popped from the back stack.
package androidx.fragment.app;

import java.util.ArrayList;

public class FragmentTransaction implements FragmentManager.BackStackEntry {
    public static final int TRANSIT_NONE = 0;
    public static final int TRANSIT_FRAGMENT_OPEN = 4097;
    public static final int TRANSIT_FRAGMENT_CLOSE = 8194;
    public static final int TRANSIT_FRAGMENT_FADE = 4099;

    static final int ADD = 1, REPLACE = 2, REMOVE = 3, HIDE = 4, SHOW = 5, DETACH = 6, ATTACH = 7;

    static final class Op {
        final int cmd;
        final Fragment fragment;
        Op(int cmd, Fragment fragment) { this.cmd = cmd; this.fragment = fragment; }
    }

    final FragmentManager mManager;
    final ArrayList<Op> mOps = new ArrayList<>();
    /** The operations as run (a replace becomes removes and an add), for popping. */
    final ArrayList<Op> mExecuted = new ArrayList<>();
    final ArrayList<Runnable> mRunOnCommit = new ArrayList<>();
    boolean mAddToBackStack, mCommitted;
    String mName;
    int mIndex = -1;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    private FragmentTransaction op(int cmd, int containerId, Fragment f, String tag) {
        if (tag != null) {
            if (f.mTag != null && !tag.equals(f.mTag)) throw new IllegalStateException("Can't change tag of fragment " + f);
            f.mTag = tag;
        }
        if (containerId != 0) {
            if (f.mContainerId != 0 && f.mContainerId != containerId) throw new IllegalStateException("Can't change container ID of fragment " + f);
            f.mContainerId = containerId;
        }
        mOps.add(new Op(cmd, f));
        return this;
    }

    public FragmentTransaction add(Fragment f, String tag) { return op(ADD, 0, f, tag); }
    public FragmentTransaction add(int containerId, Fragment f) { return op(ADD, containerId, f, null); }
    public FragmentTransaction add(int containerId, Fragment f, String tag) { return op(ADD, containerId, f, tag); }
    public FragmentTransaction replace(int containerId, Fragment f) { return replace(containerId, f, null); }
    public FragmentTransaction replace(int containerId, Fragment f, String tag) {
        if (containerId == 0) throw new IllegalArgumentException("Must use non-zero containerViewId");
        return op(REPLACE, containerId, f, tag);
    }
    public FragmentTransaction remove(Fragment f) { return op(REMOVE, 0, f, null); }
    public FragmentTransaction hide(Fragment f) { return op(HIDE, 0, f, null); }
    public FragmentTransaction show(Fragment f) { return op(SHOW, 0, f, null); }
    public FragmentTransaction detach(Fragment f) { return op(DETACH, 0, f, null); }
    public FragmentTransaction attach(Fragment f) { return op(ATTACH, 0, f, null); }

    public FragmentTransaction addToBackStack(String name) { mAddToBackStack = true; mName = name; return this; }
    /**
     * These animation, transition and reordering setters ignore their arguments in this stub;
     * AndroidX records them on the transaction.
     */
    public FragmentTransaction setCustomAnimations(int enter, int exit) { return this; }
    public FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) { return this; }
    public FragmentTransaction setTransition(int transit) { return this; }
    public FragmentTransaction setReorderingAllowed(boolean allowed) { return this; }
    /** The fragment whose own back stack Back pops first, once this commits. */
    public FragmentTransaction setPrimaryNavigationFragment(Fragment f) { mRunOnCommit.add(() -> mManager.mPrimaryNav = f); return this; }
    public boolean isEmpty() { return mOps.isEmpty(); }

    public int commit() { return commit(false); }
    public int commitAllowingStateLoss() { return commit(true); }
    private int commit(boolean allowStateLoss) {
        if (mCommitted) throw new IllegalStateException("commit already called");
        mCommitted = true;
        return mManager.enqueue(this, allowStateLoss);
    }
    public void commitNow() { commitNowAllowingStateLoss(); }
    public void commitNowAllowingStateLoss() {
        if (mAddToBackStack) throw new IllegalStateException("This transaction is already being added to the back stack");
        mCommitted = true;
        mManager.runNow(this);
    }

    /**
     * There is no back stack check here; AndroidX's runOnCommit throws IllegalStateException once
     * addToBackStack has been called.
     */
    public FragmentTransaction runOnCommit(Runnable r) { mRunOnCommit.add(r); return this; }

    void run() {
        FragmentManager fm = mManager;
        for (Op op : mOps) {
            Fragment f = op.fragment;
            switch (op.cmd) {
                case ADD: fm.addFragment(f); mExecuted.add(op); break;
                case REPLACE:
                    for (Fragment old : new ArrayList<>(fm.mAdded)) {
                        if (old != f && old.mContainerId == f.mContainerId) {
                            fm.removeFragment(old);
                            mExecuted.add(new Op(REMOVE, old));
                        }
                    }
                    if (!fm.mAdded.contains(f)) { fm.addFragment(f); mExecuted.add(new Op(ADD, f)); }
                    break;
                case REMOVE: if (fm.mActive.contains(f)) { fm.removeFragment(f); mExecuted.add(op); } break;
                case HIDE: fm.hideFragment(f); mExecuted.add(op); break;
                case SHOW: fm.showFragment(f); mExecuted.add(op); break;
                case DETACH: fm.detachFragment(f); mExecuted.add(op); break;
                case ATTACH: fm.attachFragment(f); mExecuted.add(op); break;
                default: break;
            }
        }
        for (Runnable r : mRunOnCommit) r.run();
        mRunOnCommit.clear();
    }

    /**
     * The primary navigation fragment, set through mRunOnCommit, is not put back here; AndroidX
     * records it as an operation and restores the previous one when the transaction is popped.
     */
    void reverse() {
        FragmentManager fm = mManager;
        for (int i = mExecuted.size() - 1; i >= 0; i--) {
            Op op = mExecuted.get(i);
            Fragment f = op.fragment;
            switch (op.cmd) {
                case ADD: fm.removeFragment(f); break;
                case REMOVE: f.mState = Fragment.INITIALIZING; fm.addFragment(f); break;
                case HIDE: fm.showFragment(f); break;
                case SHOW: fm.hideFragment(f); break;
                case DETACH: fm.attachFragment(f); break;
                case ATTACH: fm.detachFragment(f); break;
                default: break;
            }
        }
    }

    @Override public int getId() { return mIndex; }
    @Override public String getName() { return mName; }
}
