package com.jalvavik.reddit_sync.ui.views.monet;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvavik.reddit_sync.pro.R;

import app.ui.MonetColors;

/**
 * Rounded search box: a search icon and a one-line text field on the palette's panel colour,
 * with an optional footer under it that the owner fills once the box is activated.
 */
public class MonetSearchBoxView extends LinearLayout {

    /**
     * Fills the footer under the box.
     */
    public interface Callback {
        void bindFooter(View footer);
    }

    private final EditText input;
    private final FrameLayout footer;
    private Callback callback;

    public MonetSearchBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        float density = getResources().getDisplayMetrics().density;
        int padding = Math.round(12 * density);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(HORIZONTAL);
        box.setGravity(Gravity.CENTER_VERTICAL);
        box.setPadding(padding, 0, padding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(MonetColors.getPanelColorCurrent());
        background.setCornerRadius(100 * density);
        box.setBackground(background);

        ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.ic_search_white_24dp);
        icon.setImageTintList(ColorStateList.valueOf(MonetColors.getHintColorCurrent()));
        box.addView(icon, new LayoutParams(Math.round(24 * density), Math.round(24 * density)));

        input = new EditText(context);
        input.setBackground(null);
        input.setSingleLine(true);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setHint("Search");
        input.setTextColor(MonetColors.getPrimaryTextColorCurrent());
        input.setHintTextColor(MonetColors.getHintColorCurrent());
        input.setPadding(padding, padding, 0, padding);
        box.addView(input, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        addView(box, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        footer = new FrameLayout(context);
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public EditText getInputView() {
        return input;
    }

    /**
     * The text typed, never null.
     */
    public String getText() {
        return input.getText().toString();
    }

    public void setText(String text) {
        input.setText(text);
    }

    /**
     * Puts text in the field with the cursor after it.
     */
    public void setSearchText(String text) {
        input.setText(text);
        input.setSelection(input.length());
    }

    public void addTextWatcher(TextWatcher watcher) {
        input.addTextChangedListener(watcher);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        input.addTextChangedListener(watcher);
    }

    /**
     * Listens for the field gaining and losing focus.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        input.setOnFocusChangeListener(listener);
    }

    /**
     * A tap anywhere on the box.
     */
    public void setOnBoxClickListener(OnClickListener listener) {
        setOnClickListener(listener);
        input.setOnClickListener(listener);
    }

    /**
     * Makes the box a button that opens search elsewhere: the field takes no typing.
     */
    public void setOnSearchClickListener(OnClickListener listener) {
        input.setFocusable(false);
        input.setCursorVisible(false);
        setOnBoxClickListener(listener);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Shows the footer, filled by the callback.
     */
    public void activate() {
        if (footer.getVisibility() != VISIBLE) {
            footer.setVisibility(VISIBLE);
            if (callback != null) {
                callback.bindFooter(footer);
            }
        }
    }

    /**
     * Called by the owner when the field gains focus: puts the cursor at the end.
     */
    public void onFocusGained() {
        input.setSelection(input.length());
    }

    public void focusInput() {
        input.requestFocus();
    }

    public void showKeyboard() {
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
        input.clearFocus();
    }
}
