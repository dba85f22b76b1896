/*
 * Connects the friends sidebar layout to its fragment. It assigns the top bar and list views into
 * the target's fields and sends clicks on the add-user button to onAddUser. Each lookup fails with
 * its quoted description if the layout lacks that id. DebouncingOnClickListener drops rapid repeat
 * taps, so one gesture opens one add dialog.
 */
package com.jalvavik.reddit_sync.ui.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;

public class SidebarFriendsFragment_ViewBinding implements Unbinder {
  private SidebarFriendsFragment target;

  private View addUserButton;

  public SidebarFriendsFragment_ViewBinding(SidebarFriendsFragment target, View source) {
    this.target = target;

    target.mSidebarTop = Utils.findRequiredViewAsType(source, R.id.sidebar_top, "field 'mSidebarTop'", RelativeLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
    addUserButton = Utils.findRequiredView(source, R.id.fragment_friend_sidebar_add_user, "method 'onAddUser'");
    addUserButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onAddUser();
      }
    });
  }
}
