package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.bottomsheet.SheetFragmentBase;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.core.SheetHeaderView;

/**
 * Sheet that shows a title, a message and a progress bar while a task runs. The task starts in
 * onProgressReady once the views exist; it ends by calling dismissSheet (or w3).
 */
public abstract class AbstractProgressDialogBottomSheet extends SheetFragmentBase {
    private ProgressBar progressBar;
    private TextView messageView;

    @Override
    public int getLayoutId() {
        return R.layout.abstract_progress_dialog_bottom_sheet;
    }

    @Override
    public boolean expandOnShow() {
        return true;
    }

    public String getTitle() {
        return "Please wait";
    }

    public String getMessage() {
        return null;
    }

    /**
     * False shows a bar whose maximum and progress the subclass sets through getProgressbar.
     */
    public boolean isIndeterminate() {
        return true;
    }

    public ProgressBar getProgressbar() {
        return progressBar;
    }

    /**
     * Starts the work; runs at the end of onViewCreated.
     */
    public void onProgressReady() {
    }

    public void dismissSheet() {
        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SheetHeaderView header = view.findViewById(R.id.abstract_progress_dialog_bottom_sheet_header);
        header.applyTheme(usesNightTheme());
        header.setTitle(getTitle());
        header.setDragVisible(false);

        messageView = view.findViewById(R.id.abstract_progress_dialog_bottom_sheet_message);
        if (getMessage() != null) {
            messageView.setText(getMessage());
            messageView.setVisibility(View.VISIBLE);
        }

        progressBar = view.findViewById(R.id.abstract_progress_dialog_bottom_sheet_progress_bar);
        progressBar.setIndeterminate(isIndeterminate());

        onProgressReady();
    }
}
