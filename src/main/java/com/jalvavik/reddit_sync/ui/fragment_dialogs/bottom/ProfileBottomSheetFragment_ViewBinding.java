/*
 * Attaches ProfileBottomSheetFragment's view fields to views found in its inflated layout, and
 * routes clicks on the trophies, message and more views to the fragment's handlers; unbind undoes
 * all of it. The constructor must run on the fragment's root view before any field is used, and
 * unbind may run only once.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.ProfileView;
import com.jalvavik.reddit_sync.ui.views.SelftextCardView;
import com.jalvavik.reddit_sync.ui.views.TableView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomChip;

public class ProfileBottomSheetFragment_ViewBinding implements Unbinder {
  private ProfileBottomSheetFragment target;

  private View trophiesView;

  private View messageView;

  private View moreView;

  public ProfileBottomSheetFragment_ViewBinding(final ProfileBottomSheetFragment target, View view) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field when the layout lacks the id or
    // holds another view type there.
    target.mProfileView = Utils.findRequiredViewAsType(view, R.id.fragment_profile_icon, "field 'mProfileView'", ProfileView.class);
    target.mProfileTitle = Utils.findRequiredViewAsType(view, R.id.fragment_profile_title, "field 'mProfileTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(view, R.id.fragment_profile_description, "field 'mDescription'", TextView.class);
    target.mFriendChip = Utils.findRequiredViewAsType(view, R.id.fragment_profile_friend, "field 'mFriendChip'", CustomChip.class);
    View trophies = Utils.findRequiredView(view, R.id.fragment_profile_trophies, "field 'mTrophiesChip' and method 'onTrophiesClicked'");
    target.mTrophiesChip = Utils.castView(trophies, R.id.fragment_profile_trophies, "field 'mTrophiesChip'", CustomChip.class);
    trophiesView = trophies;
    // The debouncing listener ignores clicks that follow one another too closely, so a handler is
    // not run twice for one tap.
    trophiesView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTrophiesClicked();
      }
    });
    View message = Utils.findRequiredView(view, R.id.fragment_profile_message, "field 'mMessageChip' and method 'onMessageClicked'");
    target.mMessageChip = Utils.castView(message, R.id.fragment_profile_message, "field 'mMessageChip'", CustomChip.class);
    messageView = message;
    messageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMessageClicked();
      }
    });
    target.mTableViewWrapper = Utils.findRequiredViewAsType(view, R.id.fragment_profile_selftext_wrapper, "field 'mTableViewWrapper'", SelftextCardView.class);
    target.mTableView = Utils.findRequiredViewAsType(view, R.id.fragment_profile_selftext, "field 'mTableView'", TableView.class);
    target.mLoadingWrapper = Utils.findRequiredViewAsType(view, R.id.fragment_profile_loading_wrapper, "field 'mLoadingWrapper'", RelativeLayout.class);
    target.mContentWrapper = Utils.findRequiredViewAsType(view, R.id.fragment_profile_content_wrapper, "field 'mContentWrapper'", LinearLayout.class);
    // The more view has no field on the fragment; it is kept here only so its listener can be
    // cleared, and is passed to onMoreClicked, which builds the popup menu from it.
    moreView = Utils.findRequiredView(view, R.id.fragment_profile_more, "method 'onMoreClicked'");
    moreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ProfileBottomSheetFragment target = this.target;
    // Clearing target first makes a second unbind fail here instead of running against already
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfileView = null;
    target.mProfileTitle = null;
    target.mDescription = null;
    target.mFriendChip = null;
    target.mTrophiesChip = null;
    target.mMessageChip = null;
    target.mTableViewWrapper = null;
    target.mTableView = null;
    target.mLoadingWrapper = null;
    target.mContentWrapper = null;

    // Listeners are removed so the views stop holding closures that reference the fragment.
    trophiesView.setOnClickListener(null);
    trophiesView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
