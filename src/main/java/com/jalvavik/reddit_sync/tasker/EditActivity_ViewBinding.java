/*
 * Binds EditActivity's comments checkbox, subreddit input and page field from a view hierarchy.
 */
package com.jalvavik.reddit_sync.tasker;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;

import butterknife.internal.Utils;

public class EditActivity_ViewBinding implements Unbinder {
  private EditActivity target;

  /**
   * Each lookup finds the view by id in source and casts it to the given class; the quoted field
   * name appears in the error thrown when a required view is missing.
   */
  public EditActivity_ViewBinding(EditActivity target, View source) {
    this.target = target;

    target.mCommentsCheckbox = Utils.findRequiredViewAsType(source, R.id.tasker_sync_comments, "field 'mCommentsCheckbox'", CheckBox.class);
    target.mSubredditInput = Utils.findRequiredViewAsType(source, R.id.tasker_sync_subreddit, "field 'mSubredditInput'", AutoCompleteTextView.class);
    target.mPagesInput = Utils.findRequiredViewAsType(source, R.id.tasker_sync_pages, "field 'mPagesInput'", TextView.class);
  }
}
