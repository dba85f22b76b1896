// Stand-in for androidx.appcompat.app.AlertDialog (AndroidX AppCompat): built on the framework
// AlertDialog, with a Builder that collects title, message, view, buttons and list items and makes
// the dialog from them (lists are shown in a ListView).
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Built on the framework AlertDialog, so such a dialog is an instance of android.app.AlertDialog
 * here, unlike AppCompat, whose AlertDialog extends AppCompatDialog instead.
 */
public class AlertDialog extends android.app.AlertDialog {
    private ListView mListView;

    protected AlertDialog(Context context) {
        super(context);
    }

    protected AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public ListView getListView() {
        // Gives the list the Builder made; without items it falls back to the framework dialog's
        // own list view.
        return mListView != null ? mListView : super.getListView();
    }

    public static class Builder {
        private final Context mContext;
        private final int mTheme;
        private CharSequence mTitle, mMessage;
        private Drawable mIcon;
        private int mIconId;
        private View mView, mCustomTitle;
        private CharSequence[] mButtonText = new CharSequence[3];
        private DialogInterface.OnClickListener[] mButtonListener = new DialogInterface.OnClickListener[3];
        private boolean mCancelable = true;
        private DialogInterface.OnCancelListener mOnCancel;
        private DialogInterface.OnDismissListener mOnDismiss;
        private DialogInterface.OnKeyListener mOnKey;
        private ListAdapter mAdapter;
        private DialogInterface.OnClickListener mItemListener;
        private DialogInterface.OnMultiChoiceClickListener mMultiListener;
        private boolean[] mChecked;
        private int mCheckedItem = -1;
        private int mChoiceMode = ListView.CHOICE_MODE_NONE;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int themeResId) {
            mContext = context;
            mTheme = themeResId;
        }

        public Context getContext() { return mContext; }

        public Builder setTitle(CharSequence title) { mTitle = title; return this; }
        public Builder setTitle(int resId) { return setTitle(mContext.getText(resId)); }
        public Builder setCustomTitle(View view) { mCustomTitle = view; return this; }
        public Builder setMessage(CharSequence message) { mMessage = message; return this; }
        public Builder setMessage(int resId) { return setMessage(mContext.getText(resId)); }
        public Builder setIcon(Drawable icon) { mIcon = icon; return this; }
        public Builder setIcon(int resId) { mIconId = resId; return this; }
        public Builder setView(View view) { mView = view; return this; }
        public Builder setView(int layoutResId) {
            return setView(android.view.LayoutInflater.from(mContext).inflate(layoutResId, null));
        }
        public Builder setCancelable(boolean cancelable) { mCancelable = cancelable; return this; }
        public Builder setOnCancelListener(DialogInterface.OnCancelListener l) { mOnCancel = l; return this; }
        public Builder setOnDismissListener(DialogInterface.OnDismissListener l) { mOnDismiss = l; return this; }
        public Builder setOnKeyListener(DialogInterface.OnKeyListener l) { mOnKey = l; return this; }

        private Builder button(int index, CharSequence text, DialogInterface.OnClickListener l) {
            mButtonText[index] = text;
            mButtonListener[index] = l;
            return this;
        }
        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener l) { return button(0, text, l); }
        public Builder setPositiveButton(int resId, DialogInterface.OnClickListener l) { return button(0, mContext.getText(resId), l); }
        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener l) { return button(1, text, l); }
        public Builder setNegativeButton(int resId, DialogInterface.OnClickListener l) { return button(1, mContext.getText(resId), l); }
        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener l) { return button(2, text, l); }
        public Builder setNeutralButton(int resId, DialogInterface.OnClickListener l) { return button(2, mContext.getText(resId), l); }

        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener l) {
            return setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, items), l);
        }
        public Builder setItems(int itemsId, DialogInterface.OnClickListener l) {
            return setItems(mContext.getResources().getTextArray(itemsId), l);
        }
        public Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener l) {
            mAdapter = adapter;
            mItemListener = l;
            mChoiceMode = ListView.CHOICE_MODE_NONE;
            return this;
        }
        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener l) {
            mAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_single_choice, items);
            mItemListener = l;
            mCheckedItem = checkedItem;
            mChoiceMode = ListView.CHOICE_MODE_SINGLE;
            return this;
        }
        public Builder setSingleChoiceItems(int itemsId, int checkedItem, DialogInterface.OnClickListener l) {
            return setSingleChoiceItems(mContext.getResources().getTextArray(itemsId), checkedItem, l);
        }
        public Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener l) {
            mAdapter = adapter;
            mItemListener = l;
            mCheckedItem = checkedItem;
            mChoiceMode = ListView.CHOICE_MODE_SINGLE;
            return this;
        }
        public Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener l) {
            mAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_multiple_choice, items);
            mMultiListener = l;
            mChecked = checkedItems;
            mChoiceMode = ListView.CHOICE_MODE_MULTIPLE;
            return this;
        }
        public Builder setMultiChoiceItems(int itemsId, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener l) {
            return setMultiChoiceItems(mContext.getResources().getTextArray(itemsId), checkedItems, l);
        }

        public AlertDialog create() {
            // A theme of 0 goes to the framework AlertDialog, which takes the context theme's
            // android:alertDialogTheme, unlike AppCompat, which resolves its own alertDialogTheme
            // attribute.
            final AlertDialog dialog = new AlertDialog(mContext, mTheme);
            if (mCustomTitle != null) dialog.setCustomTitle(mCustomTitle);
            else if (mTitle != null) dialog.setTitle(mTitle);
            if (mMessage != null) dialog.setMessage(mMessage);
            if (mIcon != null) dialog.setIcon(mIcon);
            if (mIconId != 0) dialog.setIcon(mIconId);
            int[] which = {BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL};
            for (int i = 0; i < 3; i++) {
                if (mButtonText[i] != null) {
                    final DialogInterface.OnClickListener l = mButtonListener[i];
                    dialog.setButton(which[i], mButtonText[i], (d, w) -> { if (l != null) l.onClick(d, w); });
                }
            }
            if (mAdapter != null) {
                final ListView list = new ListView(dialog.getContext());
                list.setAdapter(mAdapter);
                list.setChoiceMode(mChoiceMode);
                if (mChoiceMode == ListView.CHOICE_MODE_SINGLE && mCheckedItem >= 0) list.setItemChecked(mCheckedItem, true);
                if (mChoiceMode == ListView.CHOICE_MODE_MULTIPLE && mChecked != null) {
                    for (int i = 0; i < mChecked.length; i++) list.setItemChecked(i, mChecked[i]);
                }
                final DialogInterface.OnClickListener itemListener = mItemListener;
                final DialogInterface.OnMultiChoiceClickListener multi = mMultiListener;
                final boolean[] checked = mChecked;
                final int mode = mChoiceMode;
                list.setOnItemClickListener((AdapterView<?> parent, View v, int position, long id) -> {
                    if (mode == ListView.CHOICE_MODE_MULTIPLE) {
                        boolean on = list.isItemChecked(position);
                        if (checked != null && position < checked.length) checked[position] = on;
                        if (multi != null) multi.onClick(dialog, position, on);
                    } else {
                        if (itemListener != null) itemListener.onClick(dialog, position);
                        if (mode == ListView.CHOICE_MODE_NONE) dialog.dismiss();
                    }
                });
                dialog.mListView = list;
                // When a custom view is set as well, the list is kept only for getListView and the
                // view alone becomes the content, unlike AppCompat, which shows the list and the
                // custom view together.
                if (mView == null) dialog.setView(list);
            }
            if (mView != null) dialog.setView(mView);
            dialog.setCancelable(mCancelable);
            if (mCancelable) dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(mOnCancel);
            dialog.setOnDismissListener(mOnDismiss);
            if (mOnKey != null) dialog.setOnKeyListener(mOnKey);
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
