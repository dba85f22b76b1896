/*
 * Hosts the navigation drawer panels and turns drawer events from the shared bus into activity
 * launches, dialogs or panel moves while the layout is attached. Most handlers then close the
 * panels, either at once or through closePanelDelayed(). The account-bound actions first check for
 * a logged-in user and show a toast otherwise. A state listener tells the DrawerFragment in the
 * start panel when it is hidden, and window insets are passed down to the children rather than
 * consumed.
 */
package com.jalvavik.reddit_sync.ui.views.panel;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;

import androidx.fragment.app.Fragment;

import com.jalvavik.reddit_sync.discord.OverlappingPanelsLayout;
import com.jalvavik.reddit_sync.discord.PanelState;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.ui.activities.CasualActivity;
import com.jalvavik.reddit_sync.ui.activities.MessagingActivity;
import com.jalvavik.reddit_sync.ui.activities.ModActivity;
import com.jalvavik.reddit_sync.ui.activities.PreferencesActivity;
import com.jalvavik.reddit_sync.ui.fragments.DrawerFragment;

import com.squareup.otto.Subscribe;
import bus.EventBus;
import app.dialogs2.SubmitTypeDialog;
import app.events.drawer.CloseDrawerEvent;
import app.events.drawer.IntHolder;
import app.events.drawer.LabelHolder;
import app.events.drawer.MessagingClickEvent;
import app.events.drawer.ModClickEvent;
import app.events.drawer.OpenDrawerEvent;
import app.events.drawer.OpenProfileEvent;
import app.events.drawer.OpenSettingsEvent;
import app.events.drawer.OpenSubmitEvent;
import app.events.drawer.StringHolder;
import events.SearchQueryEvent;
import app.helpers.FragmentHelper;
import app.ui.ToastUtils;
import app.debug.Logger;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

public class CustomPanelLayout extends OverlappingPanelsLayout {
  public CustomPanelLayout(Context context, AttributeSet attrs) {
    super(context, attrs);

    setFitsSystemWindows(false);

    setPanelStateListener(new OnPanelStateChangeListener() {
      @Override
      public void onPanelStateChanged(PanelState newState) {
        // ObjectUtils.equals is null-safe, so a null state simply skips the lookup.
        if (ObjectUtils.equals(newState, PanelState.Edge.START)) {
          Fragment fragment = FragmentHelper.getFragmentManager(getContext()).findFragmentById(R.id.start_panel);
          // The instanceof check also covers a null result when no fragment sits in the start
          // panel.
          if (fragment instanceof DrawerFragment) {
            Logger.logDebugWithTag("DRAWER", "Hiding fragment");
            ((DrawerFragment) fragment).onHidden();
          }
        }
      }
    });

    setLockMode(LockMode.UNLOCKED);
  }

  public void closePanelDelayed() {
    // Runs closePanels() 600 ms after the call on the view's queue; handlers use it after starting
    // an activity, and call closePanels() directly elsewhere.
    postDelayed(new Runnable() {
      @Override
      public void run() {
        closePanels();
      }
    }, 600);
  }

  public boolean isPanelOpen() {
    // True if either side panel is fully OPEN; every other position counts as not open.
    return getStartPanelState() == PanelState.Position.OPEN ||
        getEndPanelState() == PanelState.Position.OPEN;
  }

  @Override
  @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
  public WindowInsets onApplyWindowInsets(WindowInsets insets) {
    // Every child gets the same insets, which are returned unchanged, so each panel can apply the
    // system bar insets itself.
    final int count = getChildCount();
    for (int i = 0; i < count; i++) {
      getChildAt(i).dispatchApplyWindowInsets(insets);
    }
    return insets;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    // Paired with the unregister in onDetachedFromWindow, so the @Subscribe handlers only get
    // events while attached.
    EventBus.getInstance().register(this);
  }

  @Subscribe
  public void onCloseDrawerEvent(CloseDrawerEvent event) {
    closePanels();
  }

  @Override
  protected void onDetachedFromWindow() {
    EventBus.getInstance().unregister(this);

    super.onDetachedFromWindow();
  }

  @Subscribe
  public void onDrawerOpenMessaging(MessagingClickEvent event) {
    // When logged out this only shows a toast and leaves the panels open, unlike the mod and
    // profile handlers.
    if (AccountSingleton.getInstance().isLoggedIn()) {
      MessagingActivity.startMessaging(getContext());
      closePanelDelayed();
    } else {
      ToastUtils.showToast(getContext(), R.string.common_generic_error_logged_out);
    }
  }

  @Subscribe
  public void onDrawerOpenMod(ModClickEvent e) {
    if (AccountSingleton.getInstance().isLoggedIn()) {
      ModActivity.start(getContext());
      closePanelDelayed();
    } else {
      ToastUtils.showToast(getContext(), R.string.common_generic_error_logged_out);
      closePanels();
    }
  }

  @Subscribe
  public void onDrawerOpenProfile(OpenProfileEvent event) {
    if (AccountSingleton.getInstance().isLoggedIn()) {
      CasualActivity.startForUser(getContext(), AccountSingleton.getInstance().getUsername());
      closePanelDelayed();
    } else {
      ToastUtils.showToast(getContext(), R.string.common_generic_error_logged_out);
      closePanels();
    }
  }

  @Subscribe
  public void onDrawerOpenSettings(OpenSettingsEvent event) {
    // Settings needs no login; the close is scheduled before the activity starts.
    closePanelDelayed();
    getContext().startActivity(new Intent(getContext(), PreferencesActivity.class));
  }

  @Subscribe
  public void onDrawerOpenSubmit(OpenSubmitEvent e) {
    if (AccountSingleton.getInstance().isLoggedIn()) {
      SubmitTypeDialog.showSubmitDialog(getContext());
      closePanels();
    } else {
      ToastUtils.showToast(getContext(), R.string.common_generic_error_logged_out);
    }
  }

  @Subscribe
  public void onOpenDrawerEvent(OpenDrawerEvent openDrawerEvent) {
    openStartPanel();
  }

  @Subscribe
  public void onSubredditSelected(SearchQueryEvent event) {
    closePanels();
  }

  @Subscribe
  public void openDrawerProfileSection(LabelHolder labelHolder) {
    // StringUtils.equals is null-safe, so a null label falls to the user-section branch with the
    // current username.
    if (StringUtils.equals("Friends", labelHolder.label)) {
      CasualActivity.startForSubreddit(getContext(), "Friends");
    } else if (StringUtils.equals("Watching", labelHolder.label)) {
      CasualActivity.startWatching(getContext());
    } else {
      CasualActivity.startForUserSection(getContext(), AccountSingleton.getInstance().getUsername(), labelHolder.label);
    }
    closePanels();
  }

  @Subscribe
  public void openModSection(StringHolder stringHolder) {
    ModActivity.startForSection(getContext(), stringHolder.text);
    closePanelDelayed();
  }

  @Subscribe
  public void openProfileSection(IntHolder intHolder) {
    MessagingActivity.startForSection(getContext(), intHolder.number);
    closePanelDelayed();
  }
}
