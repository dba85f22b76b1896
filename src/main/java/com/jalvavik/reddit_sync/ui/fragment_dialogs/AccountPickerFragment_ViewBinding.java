/*
 * Wires the account-picker layout into an AccountPickerFragment. The constructor looks up each
 * required view by id inside the given root, casts it to the declared widget type and stores it in
 * the fragment's fields. It then hooks click handlers that forward to the fragment's own methods.
 * The private View fields keep the clickable views so that unbind can later detach their
 * listeners. unbind works once after construction: it clears every field it set and removes every
 * listener, so the fragment no longer holds these views after teardown.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.buttons.CustomAppCompatButton;
import com.jalvavik.reddit_sync.ui.views.core.MaterialRow;
import com.jalvavik.reddit_sync.ui.views.core.SubView;
import com.jalvavik.reddit_sync.ui.views.text.basic.ProductSansTextView;
import com.jalvavik.reddit_sync.ui.views.text.basic.RobotoTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AccountPickerFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields receive the views; it becomes null after unbind, which is how a second
   * unbind is detected.
   */
  private AccountPickerFragment target;

  /**
   * Each of these references the view that a click listener was set on, and is kept only so unbind
   * can remove that listener.
   */
  private View removeButtonView;

  private View profileRowView;

  private View settingsRowView;

  private View upgradeRowView;

  private View modRowView;

  private View syncUltraRowView;

  /**
   * The add-account view has no matching fragment field, so this is the only reference through
   * which its listener is later removed.
   */
  private View addAccountView;

  public AccountPickerFragment_ViewBinding(final AccountPickerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type; the quoted string names the field in that error.
    target.mBaseCard = Utils.findRequiredViewAsType(source, R.id.fragment_account_picker_card, "field 'mBaseCard'", CardView.class);
    target.mInfo = Utils.findRequiredViewAsType(source, R.id.fragment_account_picker_info, "field 'mInfo'", RobotoTextView.class);
    target.mAccountsWrapper = Utils.findRequiredViewAsType(source, R.id.fragment_account_picker_accounts_wrapper, "field 'mAccountsWrapper'", LinearLayout.class);
    target.mUsernameTextView = Utils.findRequiredViewAsType(source, R.id.fragment_account_picker_username, "field 'mUsernameTextView'", ProductSansTextView.class);
    target.mThumbnail = Utils.findRequiredViewAsType(source, R.id.fragment_account_picker_thumbnail, "field 'mThumbnail'", SubView.class);
    // Views that are both fields and click targets are looked up once as plain Views, cast
    // separately, and remembered, so the same instance can be detached in unbind.
    view = Utils.findRequiredView(source, R.id.fragment_account_picker_remove, "field 'mRemoveButton' and method 'onRemoveCurrentAccountClicked'");
    target.mRemoveButton = Utils.castView(view, R.id.fragment_account_picker_remove, "field 'mRemoveButton'", CustomAppCompatButton.class);
    removeButtonView = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself, so a
    // fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onRemoveCurrentAccountClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_account_picker_profile, "field 'mProfileRow' and method 'onProfileCLicked'");
    target.mProfileRow = Utils.castView(view, R.id.fragment_account_picker_profile, "field 'mProfileRow'", MaterialRow.class);
    profileRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onProfileCLicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_account_picker_upgrade, "field 'mUpgradeRow' and method 'onUpgradeClicked'");
    target.mUpgradeRow = Utils.castView(view, R.id.fragment_account_picker_upgrade, "field 'mUpgradeRow'", MaterialRow.class);
    upgradeRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onUpgradeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_account_picker_ultra, "field 'mSyncUltraRow' and method 'onSyncUltraClicked'");
    target.mSyncUltraRow = Utils.castView(view, R.id.fragment_account_picker_ultra, "field 'mSyncUltraRow'", MaterialRow.class);
    syncUltraRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSyncUltraClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_account_picker_mod, "field 'mModRow' and method 'onModClicked'");
    target.mModRow = Utils.castView(view, R.id.fragment_account_picker_mod, "field 'mModRow'", MaterialRow.class);
    modRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onModClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_account_picker_settings, "field 'mSettingsRow' and method 'onSettingsClicked'");
    target.mSettingsRow = Utils.castView(view, R.id.fragment_account_picker_settings, "field 'mSettingsRow'", MaterialRow.class);
    settingsRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSettingsClicked();
      }
    });
    // Only a click handler is bound here; the fragment keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.fragment_account_picker_add_account, "method 'onAddAccountClicked'");
    addAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onAddAccountClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AccountPickerFragment target = this.target;
    // Clearing target first makes any second unbind fail at this check instead of touching views
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBaseCard = null;
    target.mInfo = null;
    target.mAccountsWrapper = null;
    target.mUsernameTextView = null;
    target.mThumbnail = null;
    target.mRemoveButton = null;
    target.mProfileRow = null;
    target.mUpgradeRow = null;
    target.mSyncUltraRow = null;
    target.mModRow = null;
    target.mSettingsRow = null;

    // Listeners are removed because each anonymous listener holds the fragment, which would
    // otherwise stay reachable through these views.
    removeButtonView.setOnClickListener(null);
    removeButtonView = null;
    profileRowView.setOnClickListener(null);
    profileRowView = null;
    upgradeRowView.setOnClickListener(null);
    upgradeRowView = null;
    syncUltraRowView.setOnClickListener(null);
    syncUltraRowView = null;
    modRowView.setOnClickListener(null);
    modRowView = null;
    settingsRowView.setOnClickListener(null);
    settingsRowView = null;
    addAccountView.setOnClickListener(null);
    addAccountView = null;
  }
}
