/*
 * Lets the user set up an automatic sync by choosing a subreddit from an autocomplete list, a page
 * count and whether to include comments, then returns these to the caller as result extras under
 * FireReceiver's keys. setBaseLayout inflates the layout, binds the views and fills the subreddit
 * suggestions. The done menu item validates the input and finishes with RESULT_OK, while back and
 * home show a cancel toast and finish without setting a result.
 */
package com.jalvavik.reddit_sync.tasker;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.BaseActivity;

import app.debug.TextChecks;

import app.manager.SubredditsManager;

import java.util.Collections;
import java.util.Locale;

import app.ui.ToastUtils;
import app.ui.StringSortList;

import app.data.DefaultSubreddits;
import ui.Analytics;

public class EditActivity extends BaseActivity {
    @BindView
    TextView mPagesInput;

    @BindView
    CheckBox mCommentsCheckbox;

    @BindView
    AutoCompleteTextView mSubredditInput;

    /**
     * Normalises the subreddit to trimmed, English-locale lowercase. An empty entry or an
     * unparsable page count sets an error on its field and keeps the activity open.
     */
    void returnSyncSettings() {
        String mString = mSubredditInput.getText().toString().toLowerCase(Locale.ENGLISH).trim();

        if (TextChecks.isNullOrEmpty(mString)) {
            mSubredditInput.setError("No subreddit entered");
        } else {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mSubredditInput.getWindowToken(), 0);

            // A blank page field means 5 pages.
            String s = "5";
            String s2 = mPagesInput.getText().toString();
            if (!TextChecks.isNullOrEmpty(s2)) {
                s = s2;
            }

            int pages;
            try {
                pages = Integer.parseInt(s);
            } catch (NumberFormatException e) {
                mPagesInput.setError("Invalid page count");
                return;
            }
            // Only an upper bound of 20 applies, so "50" becomes 20, while zero or negative counts
            // pass through unchanged.
            pages = Math.min(pages, 20);

            Intent resultIntent = new Intent();
            // These keys are the ones FireReceiver reads back when it is triggered.
            resultIntent.putExtra(FireReceiver.SUBREDDIT, mString);
            resultIntent.putExtra(FireReceiver.COMMENTS, mCommentsCheckbox.isChecked());
            resultIntent.putExtra(FireReceiver.PAGES, pages);

            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        ToastUtils.showToastText(getActivity(), "Setup cancelled");
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tasker, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes without calling setResult, so the caller receives no OK result.
        if (item.getItemId() == android.R.id.home) {
            ToastUtils.showToastText(getActivity(), "Setup cancelled");
            finish();
            return true;
        } else if (item.getItemId() == R.id.tasker_done) {
            returnSyncSettings();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void setBaseLayout() {
        setContentView(R.layout.tasker);
        ButterKnife.bind(this);

        // Starts from the user's subreddits, appends each default subreddit that is not already
        // present, then sorts the merged list for the dropdown.
        StringSortList sl = new StringSortList();
        sl.addAllFromList(SubredditsManager.getInstance().getSubreddits());
        for (int i = 0; i < DefaultSubreddits.subreddits.length; i++) {
            if (!sl.contains(DefaultSubreddits.subreddits[i])) {
                sl.add(DefaultSubreddits.subreddits[i]);
            }
        }

        Collections.sort(sl);

        String[] s = new String[sl.size()];
        sl.toArray(s);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, s);
        mSubredditInput.setAdapter(adapter);
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        Analytics.logScreen("Automatic sync setup");
    }
}
