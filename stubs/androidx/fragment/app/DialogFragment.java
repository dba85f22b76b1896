// Stand-in for androidx.fragment.app.DialogFragment (AndroidX Fragment): a fragment that shows its
// view in a Dialog, or in its container when it is added to one instead of shown. show() adds it
// to a FragmentManager; the dialog is created with the view,
// shown on start, hidden on stop and dismissed with the view. Shortened names that callers use:
// B3 = onCreateDialog, v3 = dismiss.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

public class DialogFragment extends Fragment implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_NO_TITLE = 1;
    public static final int STYLE_NO_FRAME = 2;
    public static final int STYLE_NO_INPUT = 3;

    Dialog mDialog;
    int mStyle = STYLE_NORMAL;
    int mTheme = 0;
    boolean mCancelable = true;
    boolean mShowsDialog = true;
    boolean mDismissed = true;
    boolean mViewDestroyed;

    public DialogFragment() {
    }

    public void setStyle(int style, int theme) {
        mStyle = style;
        if (style == STYLE_NO_FRAME || style == STYLE_NO_INPUT) mTheme = android.R.style.Theme_Panel;
        if (theme != 0) mTheme = theme;
    }

    public int getTheme() { return z3(); }
    public int z3() { return mTheme; }

    public void show(FragmentManager manager, String tag) {
        mDismissed = false;
        manager.beginTransaction().add(this, tag).commit();
    }

    public int show(FragmentTransaction transaction, String tag) {
        mDismissed = false;
        transaction.add(this, tag);
        // The library stores this commit's back-stack id so that a later dismiss pops that
        // back-stack entry. This stub drops the id, so dismiss always commits a plain remove
        // transaction instead.
        return transaction.commit();
    }

    public void showNow(FragmentManager manager, String tag) {
        mDismissed = false;
        manager.beginTransaction().add(this, tag).commitNow();
    }

    public void dismiss() { dismissInternal(false); }
    public void dismissAllowingStateLoss() { dismissInternal(true); }
    public void v3() { dismiss(); }

    private void dismissInternal(boolean allowStateLoss) {
        if (mDismissed) return;
        mDismissed = true;
        if (mDialog != null) {
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
        }
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            FragmentTransaction t = fm.beginTransaction().remove(this);
            if (allowStateLoss) t.commitAllowingStateLoss(); else t.commit();
        }
    }

    public Dialog getDialog() { return mDialog; }
    public final Dialog requireDialog() {
        if (mDialog == null) throw new IllegalStateException("DialogFragment " + this + " does not have a Dialog.");
        return mDialog;
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        if (mDialog != null) mDialog.setCancelable(cancelable);
    }
    public boolean isCancelable() { return mCancelable; }
    public void setShowsDialog(boolean showsDialog) { mShowsDialog = showsDialog; }
    public boolean getShowsDialog() { return mShowsDialog; }

    public Dialog onCreateDialog(Bundle savedInstanceState) { return B3(savedInstanceState); }
    public Dialog B3(Bundle savedInstanceState) { return new Dialog(requireContext(), getTheme()); }

    public void setupDialog(Dialog dialog, int style) {
        if (style == STYLE_NO_INPUT && dialog.getWindow() != null) {
            dialog.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        if (style != STYLE_NORMAL) dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        if (!mShowsDialog) return super.onGetLayoutInflater(savedInstanceState);
        if (mDialog == null) {
            mDialog = onCreateDialog(savedInstanceState);
            if (mDialog != null) {
                setupDialog(mDialog, mStyle);
                mDialog.setCancelable(mCancelable);
                mDialog.setOnCancelListener(this);
                mDialog.setOnDismissListener(this);
            }
        }
        return LayoutInflater.from(mDialog != null ? mDialog.getContext() : requireContext());
    }

    /** Added with a container (not shown), it is an ordinary fragment whose view goes in that container. */
    @Override
    void performCreate() {
        mShowsDialog = mContainerId == 0;
        super.performCreate();
    }

    @Override
    void performCreateView(android.view.ViewGroup container) {
        mViewDestroyed = false;
        mDismissed = false;
        super.performCreateView(mShowsDialog ? null : container);
    }

    /** As in the library, the dialog holds the view before onViewCreated runs. */
    @Override
    void onViewMade() {
        if (mShowsDialog && mDialog != null) {
            View view = getView();
            if (view != null && view.getParent() == null) mDialog.setContentView(view);
            if (getActivity() != null) mDialog.setOwnerActivity(getActivity());
        }
    }

    @Override
    void performStart() {
        super.performStart();
        if (mDialog != null && !mDismissed) mDialog.show();
    }

    @Override
    void performStop() {
        super.performStop();
        if (mDialog != null) mDialog.hide();
    }

    @Override
    void performDestroyView() {
        super.performDestroyView();
        if (mDialog != null) {
            mViewDestroyed = true;
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) { }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!mViewDestroyed) dismissInternal(true);
    }
}
