/*
 * ButterKnife binding for SavedSubredditFilterFragment. It assigns the AutoCompleteTextView with
 * id fragment_saved_subreddit to subredditInput and clears it in unbind.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;

import butterknife.internal.Utils;

public class SavedSubredditFilterFragment_ViewBinding implements Unbinder {
  private SavedSubredditFilterFragment target;

  public SavedSubredditFilterFragment_ViewBinding(SavedSubredditFilterFragment target,
      View source) {
    this.target = target;

    // Throws if that id is absent or the view is not an AutoCompleteTextView, naming the field in
    // the message.
    target.subredditInput = Utils.findRequiredViewAsType(source, R.id.fragment_saved_subreddit, "field 'subredditInput'", AutoCompleteTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SavedSubredditFilterFragment target = this.target;
    // target is cleared on the first call, so any later unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subredditInput = null;
  }
}
