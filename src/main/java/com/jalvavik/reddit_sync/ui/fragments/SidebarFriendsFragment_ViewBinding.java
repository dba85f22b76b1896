package com.jalvavik.reddit_sync.ui.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import br.ViewClickListener;
import br.ViewFinder;

import com.jalvavik.reddit_sync.pro.R;

/**
 * Binds the top bar and the list, and routes the add-user button to onAddUser. These ids must
 * exist in the fragment's layout.
 */
public class SidebarFriendsFragment_ViewBinding implements Unbinder {
  private SidebarFriendsFragment target;

  private View addUserButton;

  public SidebarFriendsFragment_ViewBinding(SidebarFriendsFragment target, View source) {
    this.target = target;

    target.mSidebarTop = ViewFinder.findViewAsType(source, R.id.sidebar_top, "field 'mSidebarTop'", RelativeLayout.class);
    target.mListView = ViewFinder.findViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
    addUserButton = ViewFinder.findView(source, R.id.fragment_friend_sidebar_add_user, "method 'onAddUser'");
    addUserButton.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View view) {
        target.onAddUser();
      }
    });
  }
}
