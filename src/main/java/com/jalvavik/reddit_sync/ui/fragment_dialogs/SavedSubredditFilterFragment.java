/*
 * Dialog for filtering saved items by subreddit, opened by GoldCheckListener in mode 0. B3 builds
 * a sorted suggestion list for an autocomplete field from the managed subreddits, the default list
 * and any visited history. Filter posts a SubredditFilterEvent on EventBus with the trimmed text,
 * or shows a toast when the text is empty. The dialog closes either way, and its window requests
 * the soft keyboard and resizes around it.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.pro.R;

import app.helpers.VisitedHistory;
import app.manager.SubredditsManager;
import app.ui.AlertDialogFactory;
import app.ui.StringSortList;
import app.ui.ToastUtils;

import bus.EventBus;

import app.data.DefaultSubreddits;

import events.SubredditFilterEvent;

import fragments.BaseDialogFragment;

public class SavedSubredditFilterFragment extends BaseDialogFragment {
    @BindView
    AutoCompleteTextView subredditInput;

    public static SavedSubredditFilterFragment newInstance() {
        SavedSubredditFilterFragment fragment = new SavedSubredditFilterFragment();
        return fragment;
    }

    @Override
    public Dialog B3(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_saved_subreddit_filter, null);
        ButterKnife.bind(this, view);

        StringSortList subreddits = new StringSortList();
        // Managed subreddits are added as a whole list. The default and history arrays go through
        // addArrayIfAbsent, and everything is sorted with MODE_DEFAULT once all sources are in.
        subreddits.addAllFromList(SubredditsManager.getInstance().getSubreddits());
        subreddits.addArrayIfAbsent(DefaultSubreddits.subreddits);
        // History is read only when hasHistory reports some.
        if (VisitedHistory.hasHistory()) {
            subreddits.addArrayIfAbsent(VisitedHistory.getRawHistory());
        }
        subreddits.sortWithMode(StringSortList.MODE_DEFAULT);

        // Suggestions use the platform's one-line dropdown item layout over the array built above.
        subredditInput.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, subreddits.toStringArray()));

        Dialog dialog = AlertDialogFactory.createAlertBuilder(getActivity())
                .setView(view)
                .setCancelable(true)
                .setTitle("Filter saved by subreddit")
                .setPositiveButton("Filter", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        String text = subredditInput.getText().toString().trim();
                        // Input that trims to "" shows a toast and posts no event. " pics " posts
                        // "pics".
                        if (TextUtils.isEmpty(text)) {
                            ToastUtils.showToastText(getActivity(), "No subreddit entered!");
                        } else {
                            EventBus.getInstance().post(new SubredditFilterEvent(text));
                        }

                        // Runs in both branches, so an empty entry still closes the dialog.
                        dismissSafely();
                    }
                })
                .setNegativeButton("Cancel", null)
                .create();

        // Show the IME if it's not already in view
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return dialog;
    }

    /**
     * Calls v3 and swallows any exception, so the Filter handler and e2 never see one.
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
