/*
 * Base bottom sheet that asks for one or two lines of text, validates them and passes them on.
 * onViewCreated binds and themes the views and fills the header, hints and button labels from
 * overridable getters. It then wires the buttons, keyboard actions and error-clearing watchers,
 * attaches any suggestion lists, and hides the second input when isDualInput is false. Finally it
 * focuses the first input and asks for the soft keyboard. The positive button and the GO action on
 * either input all lead to getLoadingMessage, which hands the trimmed text to onDualInputResult or
 * showMessage once each required input is non-blank.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.debug.Logger;

import app.bottomsheet.SheetFragmentBase;

import sheets.TitledSubtitleItem;

import app.ui.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.core.SheetHeaderView;
import com.jalvavik.reddit_sync.ui.views.monet.buttons.MonetActionButtons;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextInputEditText;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextInputLayout;

import org.apache.commons.lang3.StringUtils;

public abstract class AbstractInputDialogBottomSheet extends SheetFragmentBase implements TitledSubtitleItem {

    @BindView(R.id.abstract_input_dialog_bottom_sheet_input_outlined)
    public CustomTextInputLayout mTextInputLayout;

    @BindView(R.id.abstract_input_dialog_bottom_sheet_input_outlined_second)
    public CustomTextInputLayout mTextInputLayoutSecond;

    @BindView(R.id.abstract_input_dialog_bottom_sheet_input)
    public CustomTextInputEditText mTextInputEditText;

    @BindView(R.id.abstract_input_dialog_bottom_sheet_input_second)
    public CustomTextInputEditText mTextInputEditTextSecond;

    @BindView(R.id.monet_action_buttons)
    MonetActionButtons mMonetActionButtons;

    @BindView(R.id.abstract_input_dialog_bottom_sheet_header)
    SheetHeaderView mSectionHeaderView;

    /**
     * Tag for the debug log lines; it is public and not final, so a subclass can replace it.
     */
    public String tag = AbstractInputDialogBottomSheet.class.getSimpleName();

    // The result of a second input, if applicable
    public void onDualInputResult(String first, String second) {
        ToastUtils.showLoggedToast("TODO");
    }

    public void showMessage(String message) {
        ToastUtils.showLoggedToast("TODO");
    }

    // Override to do extra work once the content has been set up
    public void onContentReady() {
    }

    // Listeners
    private boolean onFirstEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // GO runs the same validation as the positive button and consumes the event; other actions
        // return false so their default handling still happens.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            getLoadingMessage();
            return true;
        } else {
            return false;
        }
    }

    private boolean onSecondEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            getLoadingMessage();
            return true;
        } else {
            return false;
        }
    }

    private void onSecondaryClick(View view) {
        // The negative button closes the sheet without reading either input.
        dismiss();
    }

    private void onPrimaryClick(View view) {
        getLoadingMessage();
    }

    // Validates the inputs and hands them on once they are filled in
    private void getLoadingMessage() {
        // Trimmed, so an input of only spaces counts as empty; for example, "  cat " becomes
        // "cat".
        String first = mTextInputEditText.getText().toString().trim();
        String second = mTextInputEditTextSecond.getText().toString().trim();

        Logger.logDebugWithTag(tag, "Text first: " + first);
        Logger.logDebugWithTag(tag, "Text second: " + second);

        // Only one problem is reported per press, and the first input is checked before the
        // second.
        if (StringUtils.isEmpty(first)) {

            Logger.logDebugWithTag(tag, "First empty");

            // A focused empty input loses focus and shows the error, while an unfocused one only
            // gets focus back. An earlier error stays until text is typed.
            if (mTextInputEditText.isFocused()) {
                Logger.logDebugWithTag(tag, "First was focussed, setting error");

                mTextInputEditText.clearFocus();
                mTextInputLayout.setErrorText("You must put something here");
            } else {
                Logger.logDebugWithTag(tag, "First was not focussed, requesting focus");
                mTextInputLayout.requestFocus();
            }
        } else if (StringUtils.isEmpty(second) && isDualInput()) {

            // Reached only on a dual-input sheet; a single-input sheet ignores whatever the second
            // input holds.
            Logger.logDebugWithTag(tag, "First set, second empty");

            if (mTextInputEditTextSecond.isFocused()) {

                Logger.logDebugWithTag(tag, "Second was focussed, setting error");

                mTextInputEditTextSecond.clearFocus();
                mTextInputLayoutSecond.setErrorText("You must put something here");
            } else {
                Logger.logDebugWithTag(tag, "First was not focussed, requesting focus");
                mTextInputLayoutSecond.requestFocus();
            }
        } else {

            Logger.logDebugWithTag(tag, "Looks good here");

            // In dual mode both texts are non-empty here; in single mode only first was checked.
            if (isDualInput()) {
                Logger.logDebugWithTag(tag, "Positive action second: " + first + " - " + second);
                onDualInputResult(first, second);
            } else {
                Logger.logDebugWithTag(tag, "Positive action: " + first);
                // A single-input result goes to showMessage with the trimmed first text.
                showMessage(first);
            }
        }
    }

    /**
     * Suggestions for the first input. onViewCreated calls this twice, and each call asks
     * getSuggestions again.
     */
    public String[] getNegativeText() {
        return getSuggestions();
    }

    public String[] getSuggestions() {
        // Null means no suggestions, and no adapter is set.
        return null;
    }

    public String[] getSecondInputSuggestions() {
        return null;
    }

    public final String getPrimaryText() {
        // Label of the negative button; final, so no subclass can change it.
        return "Cancel";
    }

    /**
     * Serves as the second input's hint, null by default.
     */
    public String onSecondaryAction() {
        return null;
    }

    public void setInitialText(String text) {
        // text must be non-null, since its length is read next; the cursor goes after the last
        // character.
        mTextInputEditText.setText(text);
        mTextInputEditText.setSelection(text.length());
    }

    /**
     * Text the first input starts with; null leaves it empty.
     */
    public String getInitialText() {
        return null;
    }

    public boolean isDualInput() {
        return false;
    }

    /**
     * The first input's hint, under the name most subclasses give it.
     */
    @Override
    public String getDescription() {
        // Chain getDescription, getHint ends in null, which leaves the first input without a hint.
        return getHint();
    }

    public String getHint() {
        return null;
    }

    /**
     * The positive button's label, under the name most subclasses give it.
     */
    @Override
    public String getSubtitle() {
        // Chain getSubtitle, getActionText, getPositiveText ends in "OK", the positive button's
        // default label.
        return getActionText();
    }

    public String getActionText() {
        return getPositiveText();
    }

    public String getPositiveText() {
        return "OK";
    }

    // General sheet requirements
    @Override
    public boolean expandOnShow() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.abstract_input_dialog_bottom_sheet;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the @BindView fields, so it must run before any use of them below.
        ButterKnife.bind(this, view);

        // Set up theme
        mSectionHeaderView.applyTheme(usesNightTheme());
        mMonetActionButtons.setInverted(usesNightTheme());
        mTextInputLayout.applyTheme(usesNightTheme());
        mTextInputEditText.applyTheme(usesNightTheme());
        mTextInputLayoutSecond.applyTheme(usesNightTheme());
        mTextInputEditTextSecond.applyTheme(usesNightTheme());

        // Connect views and setup listeners
        mSectionHeaderView.setTitle(getTitle());
        mTextInputLayout.setHint(getDescription());
        // The second input's hint comes from onSecondaryAction.
        mTextInputLayoutSecond.setHint(onSecondaryAction());

        mMonetActionButtons.setPositiveAndNegativeText(getSubtitle(), getPrimaryText());
        mMonetActionButtons.setPositiveAndNegativeListeners(view1 -> onPrimaryClick(view1), view1 -> onSecondaryClick(view1));

        // Get listeners
        mTextInputEditText.setOnEditorActionListener((textView, actionId, keyEvent) -> onFirstEditorAction(textView, actionId, keyEvent));
        mTextInputEditTextSecond.setOnEditorActionListener((textView, actionId, keyEvent) -> onSecondEditorAction(textView, actionId, keyEvent));

        // Remove errors if we re-type something
        mTextInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears the error once the input has any text. Emptying it again does not bring
                // the error back; only the next press does.
                if (s.length() > 0) {
                    mTextInputLayout.setErrorText(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mTextInputEditTextSecond.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mTextInputLayoutSecond.setErrorText(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Auto-complete suggestions for the first input
        if (getNegativeText() != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, getNegativeText());
            // A null constraint keeps every suggestion in the filtered list.
            adapter.getFilter().filter(null);
            mTextInputEditText.setAdapter(adapter);
        }

        // Auto-complete suggestions for the second input
        if (getSecondInputSuggestions() != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, getSecondInputSuggestions());
            adapter.getFilter().filter(null);
            mTextInputEditTextSecond.setAdapter(adapter);
        }

        // Hide second input if we don't need it
        if (!isDualInput()) {
            mTextInputLayoutSecond.setVisibility(View.GONE);
            mTextInputEditTextSecond.setVisibility(View.GONE);
        } else {
            mTextInputLayoutSecond.setVisibility(View.VISIBLE);
            mTextInputEditTextSecond.setVisibility(View.VISIBLE);
        }

        // Auto-show keyboard
        mTextInputEditText.requestFocus();
        // ADJUST_RESIZE resizes the window around the keyboard, and STATE_VISIBLE opens the
        // keyboard when the window gains focus.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // Skipped for null, which setInitialText cannot take.
        if (getInitialText() != null) {
            setInitialText(getInitialText());
        }

        // Set ready view
        onContentReady();
    }
}
