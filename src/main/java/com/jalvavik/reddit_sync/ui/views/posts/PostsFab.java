package com.jalvavik.reddit_sync.ui.views.posts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import actions.ClearAllEvent;
import bus.EventBus;
import app.fonts.SubredditUtils;
import app.helpers.FragmentHelper;
import app.dialogs2.SubmitTypeDialog;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.EditFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.ActionsBottomSheetFragment;
import com.jalvavik.reddit_sync.ui.views.monet.MonetFab;

public class PostsFab extends MonetFab implements View.OnClickListener, View.OnLongClickListener {
  /**
   * Modes 0 and 3 follow the mainFabAction setting, 1 composes a message and 2 shows actions. Any
   * other value changes no icon and makes a click do nothing.
   */
  int mode;
  String recipient;

  public PostsFab(Context context, AttributeSet attrs) {
    super(context, attrs);

    setupListeners();
  }

  private void setupListeners() {
    setOnClickListener(this);
    setOnLongClickListener(this);

    // Hide if requested
    if (!SettingsSingleton.getSettings().mainFab) {
      // Nothing here makes the button visible again, so with mainFab off it stays hidden whatever
      // setAction is given.
      setVisibility(GONE);
    }
  }

  /**
   * The icon picked for each mode and setting must match the branch onClick takes for them, so
   * change the two together.
   */
  public void setAction(int mode, String recipient) {
    this.mode = mode;
    this.recipient = recipient;

    if (mode == 2) {
      setImageResource(R.drawable.outline_more_horiz_24);
    } else if (mode == 0 || mode == 3) {
      // mainFabAction 0 submits and 1 clears posts. Any other value falls through to the
      // more-options menu.
      if (SettingsSingleton.getSettings().mainFabAction == 0) {
        // Submit a post
        setImageResource(R.drawable.outline_add_24);
      } else if (SettingsSingleton.getSettings().mainFabAction == 1) {
        // Clear posts
        setImageResource(R.drawable.notification_clear_all);
      } else {
        // 3-dots
        setImageResource(R.drawable.outline_more_horiz_24);
      }
    } else if (mode == 1) {
      // Compose a message
      setImageResource(R.drawable.outline_email_24);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    // This runs after attach, when layout params exist. The casts below need the parent to be a
    // CoordinatorLayout, or they throw ClassCastException.
    super.onAttachedToWindow();

    // Change the anchor and gravity of the button when the navigation bar is removed
    if (!SettingsSingleton.getSettings().navigationBottom) {
      ((CoordinatorLayout.LayoutParams) getLayoutParams()).setAnchorId(NO_ID);
      ((CoordinatorLayout.LayoutParams) getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.RIGHT;
    }
  }

  @Override
  public void onClick(View view) {
    if (mode == 2) {
      ActionsBottomSheetFragment.showActions(getContext());
    } else if (mode == 0 || mode == 3) {
      // Based on the chosen setting, either create a post or show more options
      if (SettingsSingleton.getSettings().mainFabAction == 0) {
        // Submit a post
        SubmitTypeDialog.showSubmitDialog(getContext());
      } else if (SettingsSingleton.getSettings().mainFabAction == 1) {
        // Clear posts
        EventBus.getInstance().post(new ClearAllEvent());
      } else {
        // 3-dots
        ActionsBottomSheetFragment.showActions(getContext());
      }
    } else if (mode == 1) {
      // Show the new message dialog
      EditFragment.newMessageTo(SubredditUtils.formatRecipient(recipient)).
          show(FragmentHelper.getFragmentManager(getContext()), "EditFragment");
    }
  }

  /**
   * Unlike onClick, mode 3 is left out, so a long press does nothing there. Quick actions show
   * only when mainFabAction is 2.
   */
  @Override
  public boolean onLongClick(View view) {
    // Long clicking isn't always the same as clicking
    if (mode == 2 || mode == 0) {
      // If the more options action is selected, then long tap to pick quick actions
      if (SettingsSingleton.getSettings().mainFabAction == 2) {
        ActionsBottomSheetFragment.showQuickActions(getContext());
      }
    }

    // The long press is always consumed, even when nothing was shown, so no click fires after it.
    return true;
  }
}
