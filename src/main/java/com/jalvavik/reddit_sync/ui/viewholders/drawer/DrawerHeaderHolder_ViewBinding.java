/*
 * Connects DrawerHeaderHolder's fields and click handlers to the views in its inflated layout. The
 * constructor looks up each view by id, checks its type, stores it in the holder and, for
 * clickable views, installs a listener that calls the matching holder method. Clickable views are
 * also kept in this object's own fields so unbind can detach their listeners. Binding and
 * unbinding must pair up one to one: unbind clears the holder's fields and listeners, and a second
 * call fails.
 */
package com.jalvavik.reddit_sync.ui.viewholders.drawer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.buttons.HideButton;
import com.jalvavik.reddit_sync.ui.views.buttons.MoreButton;
import com.jalvavik.reddit_sync.ui.views.core.SubView;
import com.jalvavik.reddit_sync.ui.views.drawer.AccountSectionLinearLayout;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomEditText;
import com.jalvavik.reddit_sync.ui.views.text.basic.ProductSansTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Created by ButterKnife.bind for a DrawerHeaderHolder and returned as an Unbinder, which is the
 * only handle for undoing the binding.
 */
public class DrawerHeaderHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind, which is how a second unbind is detected.
   */
  private DrawerHeaderHolder target;

  /**
   * The view fields duplicate the holder's references for clickable views only, so unbind can
   * still remove listeners after the holder's fields are cleared.
   */
  private View viewTitleWrapper;

  private View viewMoreButton;

  private View viewProfile;

  private View viewProfileExpandIcon;

  private View viewMessaging;

  private View viewMessagingExpandIcon;

  private View viewMod;

  private View viewModExpandIcon;

  private View viewSubmit;

  private View viewChat;

  private View viewSearch;

  private View viewSettings;

  private View viewRemoveAds;

  private View viewUltra;

  /**
   * A required view that is missing or of the wrong type makes the lookup throw. The quoted field
   * and method names only appear in that error message.
   */
  public DrawerHeaderHolder_ViewBinding(final DrawerHeaderHolder target, View source) {
    this.target = target;

    // Reused scratch variable for every view that needs both a field and a click listener.
    View view;
    target.profileView = Utils.findRequiredViewAsType(source, R.id.material_toolbar_profile, "field 'profileView'", SubView.class);
    // The title wrapper is the account toggle: its clicks go to onProfileIconClicked, not to any
    // profile-opening handler.
    view = Utils.findRequiredView(source, R.id.legacy_drawer_header_title_wrapper, "field 'titleWrapper' and method 'onProfileIconClicked'");
    target.titleWrapper = Utils.castView(view, R.id.legacy_drawer_header_title_wrapper, "field 'titleWrapper'", LinearLayout.class);
    viewTitleWrapper = view;
    // ButterKnife's debouncing listener drops clicks that arrive before it re-enables on the main
    // thread, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProfileIconClicked();
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.legacy_drawer_header_title, "field 'titleTextView'", ProductSansTextView.class);
    // This handler receives the clicked view, which onMoreClicked needs to find a fragment
    // manager.
    view = Utils.findRequiredView(source, R.id.legacy_drawer_header_more, "field 'moreButton' and method 'onMoreClicked'");
    target.moreButton = Utils.castView(view, R.id.legacy_drawer_header_more, "field 'moreButton'", MoreButton.class);
    viewMoreButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreClicked(v);
      }
    });
    target.accountWrapper = Utils.findRequiredViewAsType(source, R.id.legacy_drawer_header_account_wrapper, "field 'accountWrapper'", AccountSectionLinearLayout.class);
    target.accountExpandIcon = Utils.findRequiredViewAsType(source, R.id.legacy_drawer_header_title_expand_icon, "field 'accountExpandIcon'", AppCompatImageView.class);
    target.profileRow = Utils.findRequiredView(source, R.id.legacy_drawer_header_profile_row_wrapper, "field 'profileRow'");
    // Plain View fields need no cast, so the found view is assigned directly.
    view = Utils.findRequiredView(source, R.id.legacy_drawer_header_profile, "field 'profile' and method 'onProfileClicked'");
    target.profile = view;
    viewProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProfileClicked();
      }
    });
    // The expand arrow, not the profile row, toggles the profile section; the row itself posts the
    // open-profile event.
    view = Utils.findRequiredView(source, R.id.legacy_drawer_header_profile_expand_icon, "field 'profileExpandIcon' and method 'onProfileWrapperClicked'");
    target.profileExpandIcon = Utils.castView(view, R.id.legacy_drawer_header_profile_expand_icon, "field 'profileExpandIcon'", AppCompatImageView.class);
    viewProfileExpandIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProfileWrapperClicked();
      }
    });
    target.profileViewWrapper = Utils.findRequiredViewAsType(source, R.id.legacy_drawer_header_profile_wrapper, "field 'profileViewWrapper'", LinearLayout.class);
    target.messagingRow = Utils.findRequiredView(source, R.id.legacy_drawer_header_messaging_row_wrapper, "field 'messagingRow'");
    view = Utils.findRequiredView(source, R.id.legacy_drawer_header_messaging, "field 'messaging' and method 'onMessaingClicked'");
    target.messaging = view;
    viewMessaging = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMessaingClicked();
      }
    });
    // The messaging arrow toggles the inbox list, while the messaging view above it posts
    // MessagingClickEvent.
    view = Utils.findRequiredView(source, R.id.legacy_drawer_header_messaging_expand_icon, "field 'messagingExpandIcon' and method 'onMessagingWrapperClicked'");
    target.messagingExpandIcon = Utils.castView(view, R.id.legacy_drawer_header_messaging_expand_icon, "field 'messagingExpandIcon'", AppCompatImageView.class);
    viewMessagingExpandIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMessagingWrapperClicked();
      }
    });
    target.messagingViewWrapper = Utils.findRequiredViewAsType(source, R.id.legacy_drawer_header_messaging_wrapper, "field 'messagingViewWrapper'", LinearLayout.class);
    target.modRowWrapper = Utils.findRequiredViewAsType(source, R.id.legacy_drawer_header_mod_row_wrapper, "field 'modRowWrapper'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.legacy_drawer_header_mod, "field 'mod' and method 'onModClicked'");
    target.mod = view;
    viewMod = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onModClicked();
      }
    });
    // The moderation arrow toggles the moderation list, while the mod view above it posts
    // ModClickEvent.
    view = Utils.findRequiredView(source, R.id.legacy_drawer_header_mod_expand_icon, "field 'modExpandIcon' and method 'onModWrapperClicked'");
    target.modExpandIcon = Utils.castView(view, R.id.legacy_drawer_header_mod_expand_icon, "field 'modExpandIcon'", AppCompatImageView.class);
    viewModExpandIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onModWrapperClicked();
      }
    });
    target.modViewWrapper = Utils.findRequiredViewAsType(source, R.id.legacy_drawer_header_mod_wrapper, "field 'modViewWrapper'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.legacy_drawer_header_submit, "field 'submit' and method 'onSubmitClicked'");
    target.submit = view;
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.legacy_drawer_header_chat, "field 'chat' and method 'onChatClicked'");
    target.chat = view;
    viewChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.legacy_drawer_header_search, "field 'search' and method 'onSearchClicked'");
    target.search = view;
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.legacy_drawer_header_settings, "field 'settings' and method 'onSettingsClicked'");
    target.settings = view;
    viewSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.legacy_drawer_header_remove_ads, "field 'removeAds' and method 'onRemovedsClicked'");
    target.removeAds = view;
    viewRemoveAds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRemovedsClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.legacy_drawer_header_ultra, "field 'ultra' and method 'onUltraCliclked'");
    target.ultra = view;
    viewUltra = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUltraCliclked(v);
      }
    });
    // These three views get no listeners here; the holder attaches its own text, focus and click
    // listeners after binding.
    target.searchBox = Utils.findRequiredViewAsType(source, R.id.search_box, "field 'searchBox'", CustomEditText.class);
    target.searchBoxParent = Utils.findRequiredViewAsType(source, R.id.search_box_parent, "field 'searchBoxParent'", ViewGroup.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.row_delete, "field 'deleteButton'", HideButton.class);
  }

  /**
   * Must be called at most once per binding; it detaches everything this constructor attached.
   */
  @Override
  public void unbind() {
    DrawerHeaderHolder target = this.target;
    // A second call finds target null and throws instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field nulling so the binding is marked finished even if a later step
    // fails.
    this.target = null;

    // Every holder field set in the constructor is nulled, so holder code running after unbind
    // sees null views.
    target.profileView = null;
    target.titleWrapper = null;
    target.titleTextView = null;
    target.moreButton = null;
    target.accountWrapper = null;
    target.accountExpandIcon = null;
    target.profileRow = null;
    target.profile = null;
    target.profileExpandIcon = null;
    target.profileViewWrapper = null;
    target.messagingRow = null;
    target.messaging = null;
    target.messagingExpandIcon = null;
    target.messagingViewWrapper = null;
    target.modRowWrapper = null;
    target.mod = null;
    target.modExpandIcon = null;
    target.modViewWrapper = null;
    target.submit = null;
    target.chat = null;
    target.search = null;
    target.settings = null;
    target.removeAds = null;
    target.ultra = null;
    target.searchBox = null;
    target.searchBoxParent = null;
    target.deleteButton = null;

    // Only listeners set by this class are removed; listeners the holder added itself stay on
    // their views.
    viewTitleWrapper.setOnClickListener(null);
    viewTitleWrapper = null;
    viewMoreButton.setOnClickListener(null);
    viewMoreButton = null;
    viewProfile.setOnClickListener(null);
    viewProfile = null;
    viewProfileExpandIcon.setOnClickListener(null);
    viewProfileExpandIcon = null;
    viewMessaging.setOnClickListener(null);
    viewMessaging = null;
    viewMessagingExpandIcon.setOnClickListener(null);
    viewMessagingExpandIcon = null;
    viewMod.setOnClickListener(null);
    viewMod = null;
    viewModExpandIcon.setOnClickListener(null);
    viewModExpandIcon = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewChat.setOnClickListener(null);
    viewChat = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewSettings.setOnClickListener(null);
    viewSettings = null;
    viewRemoveAds.setOnClickListener(null);
    viewRemoveAds = null;
    viewUltra.setOnClickListener(null);
    viewUltra = null;
  }
}
