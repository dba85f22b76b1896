/*
 * Dialog that asks for an image title and URL and, on Insert, builds a Markdown link and passes it
 * to an ImageInsertTarget. The URL field is prefilled from the "url" argument that newInstance
 * stores. The target must be supplied through setEditorView before the button is pressed,
 * otherwise the built text goes nowhere.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.editor.ImageInsertTarget;

import app.ui.AlertDialogFactory;

import fragments.BaseDialogFragment;

public class InsertImageDialogFragment extends BaseDialogFragment {
    public static final String TAG = InsertImageDialogFragment.class.getSimpleName();

    /**
     * Set only through setEditorView and not kept in the arguments bundle, so it is null until
     * that call and the Insert button then does nothing.
     */
    private ImageInsertTarget editorView;

    @BindView
    EditText mTitle;
    @BindView
    EditText mUrl;

    /**
     * The URL is put in the arguments bundle so B3 can read it back when it builds the dialog.
     */
    public static InsertImageDialogFragment newInstance(String url) {
        InsertImageDialogFragment fragment = new InsertImageDialogFragment();

        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog B3(final Bundle savedInstanceState) {
        // Inflate the view
        View rootView = View.inflate(getActivity(), R.layout.dialog_insert_image, null);
        // Binding fills mTitle and mUrl from rootView, so it has to run before mUrl is used below.
        ButterKnife.bind(this, rootView);

        // Set the initial URL
        mUrl.setText(getArguments().getString("url"));

        // Build the dialog
        return AlertDialogFactory.createAlertBuilder(requireContext())
                .setTitle("Insert image")
                .setPositiveButton("Insert", (dialog, id) -> {
                    String title = mTitle.getText().toString();
                    String url = mUrl.getText().toString();

                    String text;
                    // TextUtils.isEmpty is true only for null or zero length, so a title of spaces
                    // is kept. With title "" and url "img.png" the text is "[img.png](img.png)";
                    // with title "cat" it is "[cat](img.png)".
                    if (TextUtils.isEmpty(title)) {
                        text = "[" + url + "](" + url + ")";
                    } else {
                        text = "[" + title + "](" + url + ")";
                    }

                    // Insert the text
                    if (editorView != null) {
                        editorView.insertText(text);
                    }
                })
                .setNegativeButton("Cancel", null)
                .setView(rootView)
                .create();
    }

    public void setEditorView(ImageInsertTarget editorView) {
        this.editorView = editorView;
    }
}
