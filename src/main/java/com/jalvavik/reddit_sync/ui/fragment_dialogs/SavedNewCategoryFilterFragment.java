/*
 * Dialog that asks for a category name and saves the given post under it. B3 reads the post from
 * the "Post" argument, binds the input field and sets its colors. It then builds a dialog whose
 * Save button calls SavePost and closes the dialog. The window requests the soft keyboard as
 * visible and resizes the layout around it so the field stays in view.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;

import app.actions.SavePost;
import app.ui.AlertDialogFactory;
import app.ui.MonetColors;
import app.helpers.ColorUtils;

import fragments.BaseDialogFragment;

import models.Post;

public class SavedNewCategoryFilterFragment extends BaseDialogFragment {
    @BindView
    AutoCompleteTextView categoryInput;

    /**
     * The post goes into the arguments because B3 reads it from there and casts it without a
     * check.
     */
    public static SavedNewCategoryFilterFragment newInstance(Post post) {
        SavedNewCategoryFilterFragment fragment = new SavedNewCategoryFilterFragment();

        Bundle args = new Bundle();
        args.putSerializable("Post", post);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog B3(final Bundle savedInstanceState) {
        // Declared final so the Save listener below can capture it.
        final Post post = (Post) getArguments().getSerializable("Post");

        View view = View.inflate(getActivity(), R.layout.fragment_new_category_filter, null);
        ButterKnife.bind(this, view);

        // Set text colours
        categoryInput.setTextColor(ColorUtils.getTextColor(RedditApplication.getAppContext(), false));
        // The text color comes from ColorUtils with the application context and the hint color
        // from MonetColors.
        categoryInput.setHintTextColor(MonetColors.getSecondaryTextColorCurrent());

        // Build the dialog
        Dialog dialog = AlertDialogFactory.createAlertBuilder(getActivity())
                .setView(view)
                .setCancelable(true)
                .setTitle("Enter a new category name")
                .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Trimming means blank input such as "   " becomes "", while " work "
                        // becomes "work".
                        String text = categoryInput.getText().toString().trim();
                        // Empty text calls SavePost.savePost with no category. Any other text, for
                        // example "work", calls togglePostSaved with that name.
                        if (TextUtils.isEmpty(text)) {
                            // Save the post
                            SavePost.savePost(getActivity(), post);
                        } else {
                            // Save the post in the specified category
                            SavePost.togglePostSaved(getActivity(), post, text);
                        }

                        // Runs after either save call.
                        dismissSafely();
                    }
                })
                .setNegativeButton("Cancel", null)
                .create();

        // Show the IME if it's not already in view
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The soft input mode has to be set on the created dialog's window, so the dialog is built
        // first and returned afterwards.
        return dialog;
    }

    /**
     * Calls v3 and swallows any exception, so the Save handler and e2 never see one.
     */
    protected void dismissSafely() {
        try {
            v3();
        } catch (Exception e) {
            // Ignore the exception
        }
    }

    @Override
    public void e2() {
        // dismissSafely runs before the base e2.
        dismissSafely();
        super.e2();
    }
}
