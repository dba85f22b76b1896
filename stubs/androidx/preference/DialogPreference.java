// Stand-in for androidx.preference.DialogPreference (AndroidX Preference): a preference whose click
// asks the fragment showing it to open a dialog for it (onDisplayPreferenceDialog).
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

public abstract class DialogPreference extends Preference {
    /** The fragment that shows preference dialogs; a dialog finds its preference through it. */
    public interface TargetFragment {
        <T extends Preference> T findPreference(CharSequence key);
    }

    private CharSequence mDialogTitle;
    private CharSequence mDialogMessage;
    private CharSequence mPositiveButtonText;
    private CharSequence mNegativeButtonText;
    private int mDialogLayoutResId;

    public DialogPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (attrs != null) {
            mDialogTitle = attrText(context, attrs, "dialogTitle");
            mDialogMessage = attrText(context, attrs, "dialogMessage");
            mPositiveButtonText = attrText(context, attrs, "positiveButtonText");
            mNegativeButtonText = attrText(context, attrs, "negativeButtonText");
            mDialogLayoutResId = attrResource(attrs, "dialogLayout");
        }
        if (mDialogTitle == null) mDialogTitle = getTitle();
        if (mPositiveButtonText == null) mPositiveButtonText = context.getString(android.R.string.ok);
        if (mNegativeButtonText == null) mNegativeButtonText = context.getString(android.R.string.cancel);
    }

    public DialogPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Passes style attribute 0 here, where AndroidX passes the theme's dialogPreferenceStyle
     * attribute.
     */
    public DialogPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public DialogPreference(Context context) {
        this(context, null, 0, 0);
    }

    public CharSequence getDialogTitle() { return mDialogTitle; }
    public void setDialogTitle(CharSequence title) { mDialogTitle = title; }
    public CharSequence getDialogMessage() { return mDialogMessage; }
    public void setDialogMessage(CharSequence message) { mDialogMessage = message; }
    public CharSequence getPositiveButtonText() { return mPositiveButtonText; }
    public CharSequence getNegativeButtonText() { return mNegativeButtonText; }
    public int getDialogLayoutResource() { return mDialogLayoutResId; }

    @Override
    protected void onClick() {
        if (mPreferenceManager != null && mPreferenceManager.mDisplayDialogListener != null) {
            mPreferenceManager.mDisplayDialogListener.onDisplayPreferenceDialog(this);
        }
    }
}
