/*
 * Builds the navigation drawer's header row for a RecyclerView and turns taps on it into app-wide
 * events or screen launches. The constructor binds the views, shows or hides rows based on
 * account, moderator, ad and Ultra state, and fills the profile, messaging and moderation sections
 * with tappable text rows. It then collapses all four expandable sections. Each click handler
 * either toggles one section with an expand or collapse animation and a rotating arrow, or posts
 * an event on the shared EventBus for other code to act on. The search box posts its text on every
 * change and reports focus changes so the drawer can react.
 */
package com.jalvavik.reddit_sync.ui.viewholders.drawer;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.activities.PreferencesActivity;
import com.jalvavik.reddit_sync.ui.activities.RemoveAdsActivity;
import com.jalvavik.reddit_sync.ui.views.buttons.HideButton;
import com.jalvavik.reddit_sync.ui.views.buttons.MoreButton;
import com.jalvavik.reddit_sync.ui.views.core.SubView;
import com.jalvavik.reddit_sync.ui.views.drawer.AccountSectionLinearLayout;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomEditText;
import com.jalvavik.reddit_sync.ui.views.text.basic.ProductSansTextView;

import app.helpers.DisplayUtils;
import app.helpers.FragmentHelper;
import app.helpers.NightHelper;
import app.helpers.TypefaceManager;
import app.helpers.ViewAnimations;

import app.prefs.OAuthLoginFragment;

import app.fonts.MarkdownFormatter;

import app.manager.ModeratedSubredditManager;

import org.apache.commons.lang3.StringUtils;

import app.ui.MonetColors;
import app.bottomsheet.FragmentLauncher;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.SubredditsBottomSheetFragment;

import events.DrawerVisibilityEvent;
import events.SearchTextChangedEvent;

import app.helpers.ColorUtils;
import bus.EventBus;

import app.events.drawer.CloseDrawerEvent;
import app.events.drawer.IntHolder;
import app.events.drawer.LabelHolder;
import app.events.drawer.MessagingClickEvent;
import app.events.drawer.ModClickEvent;
import app.events.drawer.OpenProfileEvent;
import app.events.drawer.OpenSettingsEvent;
import app.events.drawer.OpenSubmitEvent;
import app.events.drawer.StringHolder;

import account.AccountUtils;

import ads.AdsChecker;

public class DrawerHeaderHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.legacy_drawer_header_remove_ads)
    View removeAds;
    @BindView(R.id.legacy_drawer_header_messaging)
    View messaging;
    @BindView(R.id.legacy_drawer_header_mod)
    View mod;
    @BindView(R.id.legacy_drawer_header_more)
    MoreButton moreButton;
    @BindView(R.id.legacy_drawer_header_submit)
    View submit;
    @BindView(R.id.legacy_drawer_header_chat)
    View chat;
    @BindView(R.id.legacy_drawer_header_search)
    View search;
    @BindView(R.id.legacy_drawer_header_settings)
    View settings;
    @BindView(R.id.legacy_drawer_header_profile)
    View profile;
    @BindView(R.id.material_toolbar_profile)
    SubView profileView;
    @BindView(R.id.legacy_drawer_header_title_wrapper)
    LinearLayout titleWrapper;
    @BindView(R.id.legacy_drawer_header_title)
    ProductSansTextView titleTextView;
    @BindView(R.id.legacy_drawer_header_profile_expand_icon)
    AppCompatImageView profileExpandIcon;
    @BindView(R.id.legacy_drawer_header_messaging_expand_icon)
    AppCompatImageView messagingExpandIcon;
    @BindView(R.id.legacy_drawer_header_messaging_row_wrapper)
    View messagingRow;
    @BindView(R.id.legacy_drawer_header_profile_row_wrapper)
    View profileRow;
    @BindView(R.id.legacy_drawer_header_mod_expand_icon)
    AppCompatImageView modExpandIcon;
    @BindView(R.id.legacy_drawer_header_mod_row_wrapper)
    FrameLayout modRowWrapper;
    @BindView(R.id.legacy_drawer_header_title_expand_icon)
    AppCompatImageView accountExpandIcon;
    @BindView(R.id.legacy_drawer_header_profile_wrapper)
    LinearLayout profileViewWrapper;
    @BindView(R.id.legacy_drawer_header_account_wrapper)
    AccountSectionLinearLayout accountWrapper;
    @BindView(R.id.legacy_drawer_header_messaging_wrapper)
    LinearLayout messagingViewWrapper;
    @BindView(R.id.legacy_drawer_header_mod_wrapper)
    LinearLayout modViewWrapper;
    @BindView(R.id.legacy_drawer_header_ultra)
    View ultra;
    @BindView(R.id.search_box)
    CustomEditText searchBox;
    @BindView(R.id.search_box_parent)
    ViewGroup searchBoxParent;
    @BindView(R.id.row_delete)
    HideButton deleteButton;

    /**
     * Used to build the section rows, resolve colours and reach the fragment manager and base
     * activity. It is kept for the holder's lifetime.
     */
    Context context;

    public DrawerHeaderHolder(Context context, View itemView) {
        super(itemView);

        this.context = context;
        // Must come before every field access below. ButterKnife finds the matching _ViewBinding
        // class, fills the fields and wires the click handlers.
        ButterKnife.bind(this, itemView);

        profileView.setUsername(AccountSingleton.getInstance().getUsername());

        // All four expand arrows get the same tint, chosen between two fixed colours by whether
        // night mode is on at construction time.
        accountExpandIcon.setImageTintList(ColorStateList.valueOf(NightHelper.isNightModeOn() ? 0xff777777 : 0xff9a9a9a));
        profileExpandIcon.setImageTintList(ColorStateList.valueOf(NightHelper.isNightModeOn() ? 0xff777777 : 0xff9a9a9a));
        messagingExpandIcon.setImageTintList(ColorStateList.valueOf(NightHelper.isNightModeOn() ? 0xff777777 : 0xff9a9a9a));
        modExpandIcon.setImageTintList(ColorStateList.valueOf(NightHelper.isNightModeOn() ? 0xff777777 : 0xff9a9a9a));

        // Without a stored account, the profile and messaging rows are removed from layout
        // entirely (GONE), not just hidden.
        if (!AccountSingleton.hasStoredAccount(context)) {
            profileRow.setVisibility(View.GONE);
            messagingRow.setVisibility(View.GONE);
        }

        if (!ModeratedSubredditManager.getInstance().hasModerated()) {
            modRowWrapper.setVisibility(View.GONE);
        }

        // The remove-ads entry is only ever switched on here. When the check is false, it keeps
        // whatever visibility the layout gives it.
        if (AdsChecker.shouldShowRemoveAds(this.context)) {
            removeAds.setVisibility(View.VISIBLE);
        }

        ultra.setVisibility(AccountUtils.isUltra() ? View.GONE : View.VISIBLE);
        chat.setVisibility(View.GONE);

        // Asks the keyboard not to learn from what is typed when no account is stored.
        // setImeOptions replaces any IME options already set on the box.
        if (!AccountSingleton.hasStoredAccount(context)) {
            searchBox.setImeOptions(android.view.inputmethod.EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING);
        }
        searchBox.setHintTextColor(MonetColors.getSecondaryTextColorCurrent());
        searchBox.setTextColor(ColorUtils.getDrawerPrimaryTextColor(this.context, false));

        // Focus gained and focus lost both go through onSearchFocusChanged, which collapses every
        // section and reports the new focus state.
        searchBox.setOnFocusChangeListener((view, hasFocus) -> {
            onSearchFocusChanged(view, hasFocus);
        });

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Unused
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete and more buttons swap places: typing "a" shows delete and hides more,
                // and clearing the text reverses it. INVISIBLE rather than GONE keeps their space,
                // so the row does not shift.
                deleteButton.setVisibility(StringUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
                moreButton.setVisibility(StringUtils.isEmpty(s) ? View.VISIBLE : View.INVISIBLE);
                // Posts the whole current text on every change, including the empty string when
                // the box is cleared.
                EventBus.getInstance().post(new SearchTextChangedEvent(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unused
            }
        });

        // Clearing the text fires onTextChanged with empty input, which restores the more button
        // and posts an empty search event.
        deleteButton.setOnClickListener(view -> {
            clearSearchBox(view);
        });

        titleWrapper.setBackgroundResource(R.drawable.button_light);
        titleTextView.setText(AccountSingleton.getInstance().getDisplayName());

        // Rows appear in the order they are added. The profile "Comments" row and the moderation
        // "Comments" row post different event types, so receivers can tell them apart.
        addProfileItem("Comments");
        addProfileItem("Submitted");
        addProfileItem("Upvoted");
        addProfileItem("Hidden");
        addProfileItem("Saved");
        addProfileItem("Friends");
        addProfileItem("Watching");

        // The number becomes the IntHolder payload on tap, so tapping "Unread" posts IntHolder(1).
        // Reordering these calls does not change the numbers sent.
        addMessagingItem("All", 0);
        addMessagingItem("Unread", 1);
        addMessagingItem("Messages", 2);
        addMessagingItem("Sent", 3);
        addMessagingItem("Comment replies", 4);
        addMessagingItem("Post replies", 5);
        addMessagingItem("Mentions", 6);

        addModItem("Modqueue");
        addModItem("Reports");
        addModItem("Spam");
        addModItem("Edited");
        addModItem("Unmoderated");
        addModItem("Comments");

        // The account section is handed the title label and its arrow before it loads the
        // accounts.
        accountWrapper.setLabel(titleTextView);
        accountWrapper.setArrowView(accountExpandIcon);
        accountWrapper.reloadAccounts();

        // All sections start GONE, and the toggle handlers treat GONE as collapsed, so the first
        // tap on any section expands it.
        hideExpandableSections();
    }

    /**
     * Posts the moderation row's label, for example "Reports", as a StringHolder.
     */
    private static void postModItemEvent(final String query, final View view) {
        EventBus.getInstance().post(new StringHolder(query));
    }

    /**
     * Posts the messaging row's index as an IntHolder.
     */
    private static void postFeedEvent(int position, final View view) {
        EventBus.getInstance().post(new IntHolder(position));
    }

    /**
     * Posts the profile row's label as a LabelHolder.
     */
    private static void postProfileItemEvent(final String query, final View view) {
        EventBus.getInstance().post(new LabelHolder(query));
    }

    private static void postDrawerVisibilityEvent(boolean visible) {
        EventBus.getInstance().post(new DrawerVisibilityEvent(visible));
    }

    /**
     * Runs on both focus gain and focus loss, and collapses every expandable section before
     * reporting.
     */
    private void onSearchFocusChanged(View v, boolean hasFocus) {
        hideExpandableSections();
        // Posting through a view defers the visibility event to a later pass of the main thread,
        // after the section collapse has been applied.
        profileViewWrapper.post(() -> {
            postDrawerVisibilityEvent(hasFocus);
        });
    }

    /**
     * Setting null text triggers the TextWatcher, which does the button swap and posts the empty
     * search.
     */
    private void clearSearchBox(View view) {
        searchBox.setText(null);
    }

    public static DrawerHeaderHolder create(Context context, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches item views itself; parent only
        // supplies layout parameters.
        return new DrawerHeaderHolder(context, LayoutInflater.from(context).inflate(R.layout.holder_drawer_header, parent, false));
    }

    /**
     * Only hides the section wrappers; the arrows are not rotated back here.
     */
    private void hideExpandableSections() {
        profileViewWrapper.setVisibility(View.GONE);
        messagingViewWrapper.setVisibility(View.GONE);
        modViewWrapper.setVisibility(View.GONE);
        accountWrapper.setVisibility(View.GONE);
    }

    /**
     * Builds one tappable inbox row and appends it to the messaging section.
     */
    void addMessagingItem(final String title, final int inbox) {
        int padding = DisplayUtils.dpToPx(12);
        TextView button = new TextView(context);

        button.setBackgroundResource(R.drawable.button_light);
        // Left padding is dpToPx(52) plus the same 12 used on the other sides, indenting the text
        // past the header's icon column.
        button.setPadding(DisplayUtils.dpToPx(52) + padding, padding, padding, padding);
        button.setTextColor(ColorUtils.getDrawerPrimaryTextColor(context, false));
        button.setTypeface(TypefaceManager.getTypeface(9));

        // Size comes from the user's font-size setting, scaled, and is applied in DIP units.
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MarkdownFormatter.getScaledFontSize(SettingsSingleton.getInstance().fontSize));
        button.setText(title);

        // The lambda captures inbox, so each row keeps its own index.
        button.setOnClickListener(v -> postFeedEvent(inbox, v));

        messagingViewWrapper.addView(button);
    }

    /**
     * Builds one moderation row; its title doubles as the query sent on tap.
     */
    void addModItem(final String title) {
        int padding = DisplayUtils.dpToPx(12);
        TextView button = new TextView(context);

        button.setBackgroundResource(R.drawable.button_light);
        button.setPadding(DisplayUtils.dpToPx(52) + padding, padding, padding, padding);
        button.setTextColor(ColorUtils.getDrawerPrimaryTextColor(context, false));
        button.setTypeface(TypefaceManager.getTypeface(9));

        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MarkdownFormatter.getScaledFontSize(SettingsSingleton.getInstance().fontSize));
        button.setText(title);

        button.setOnClickListener(v -> postModItemEvent(title, v));

        modViewWrapper.addView(button);
    }

    /**
     * Builds one profile row; its title is the label sent on tap.
     */
    void addProfileItem(final String title) {
        int padding = DisplayUtils.dpToPx(12);
        TextView button = new TextView(context);

        button.setBackgroundResource(R.drawable.button_light);
        button.setPadding(DisplayUtils.dpToPx(52) + padding, padding, padding, padding);
        button.setTextColor(ColorUtils.getDrawerPrimaryTextColor(context, false));
        button.setTypeface(TypefaceManager.getTypeface(9));

        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MarkdownFormatter.getScaledFontSize(SettingsSingleton.getInstance().fontSize));
        button.setText(title);

        button.setOnClickListener(v -> postProfileItemEvent(title, v));

        profileViewWrapper.addView(button);
    }

    @OnClick
    public void onChatClicked() {

    }

    /**
     * Wired to the messaging expand arrow, not the messaging row. It toggles the inbox list while
     * the row itself posts MessagingClickEvent.
     */
    @OnClick
    public void onMessagingWrapperClicked() {
        if (messagingViewWrapper.getVisibility() == View.GONE) {
            // Clearing focus first matters: if the search box had focus, its listener collapses
            // every section synchronously. Doing it after setVisibility would hide the section
            // just opened.
            searchBox.clearFocus();
            messagingViewWrapper.setVisibility(View.VISIBLE);
            ViewAnimations.expandView(messagingViewWrapper);
            messagingExpandIcon.animate().setDuration(250).rotation(180);
        } else {
            // The next tap expands only if the wrapper is GONE again, so the collapse animation
            // must leave it GONE.
            ViewAnimations.collapseView(messagingViewWrapper);
            messagingExpandIcon.animate().setDuration(250).rotation(0);
        }
    }

    @OnClick
    public void onMessaingClicked() {
        EventBus.getInstance().post(new MessagingClickEvent());
    }

    @OnClick
    public void onModClicked() {
        EventBus.getInstance().post(new ModClickEvent());
    }

    /**
     * Wired to the moderation expand arrow and follows the same toggle rules as the messaging
     * section.
     */
    @OnClick
    public void onModWrapperClicked() {
        if (modViewWrapper.getVisibility() == View.GONE) {
            searchBox.clearFocus();
            modViewWrapper.setVisibility(View.VISIBLE);
            ViewAnimations.expandView(modViewWrapper);
            modExpandIcon.animate().setDuration(250).rotation(180);
        } else {
            ViewAnimations.collapseView(modViewWrapper);
            modExpandIcon.animate().setDuration(250).rotation(0);
        }
    }

    /**
     * Opens the subreddits bottom sheet in its non-expanded form, using the fragment manager found
     * from the tapped view's context.
     */
    @OnClick
    public void onMoreClicked(View v) {
        FragmentLauncher.startFragment(SubredditsBottomSheetFragment.class, FragmentHelper.getFragmentManager(v.getContext()), SubredditsBottomSheetFragment.createExpandedArgs(false));
    }

    @OnClick
    public void onProfileClicked() {
        EventBus.getInstance().post(new OpenProfileEvent());
    }

    /**
     * Wired to the title wrapper. With no account rows loaded, it opens the OAuth login dialog and
     * closes the drawer instead of toggling.
     */
    @OnClick
    public void onProfileIconClicked() {
        if (accountWrapper.getChildCount() == 0) {
            OAuthLoginFragment.newInstance().show(FragmentHelper.getFragmentManager(context), null);
            EventBus.getInstance().post(new CloseDrawerEvent());
        } else if (accountWrapper.getVisibility() == View.GONE) {
            searchBox.clearFocus();
            accountWrapper.setVisibility(View.VISIBLE);
            ViewAnimations.expandView(accountWrapper);
            accountExpandIcon.animate().setDuration(250).rotation(180);
        } else {
            ViewAnimations.collapseView(accountWrapper);
            accountExpandIcon.animate().setDuration(250).rotation(0);
        }
    }

    /**
     * Wired to the profile expand arrow and follows the same toggle rules as the messaging
     * section.
     */
    @OnClick
    public void onProfileWrapperClicked() {
        if (profileViewWrapper.getVisibility() == View.GONE) {
            searchBox.clearFocus();
            profileViewWrapper.setVisibility(View.VISIBLE);
            ViewAnimations.expandView(profileViewWrapper);
            profileExpandIcon.animate().setDuration(250).rotation(180);
        } else {
            ViewAnimations.collapseView(profileViewWrapper);
            profileExpandIcon.animate().setDuration(250).rotation(0);
        }
    }

    @OnClick
    public void onRemovedsClicked(View view) {
        // Starts the remove-ads screen from the base activity behind this context, then asks for
        // the drawer to close.
        RemoveAdsActivity.start(FragmentHelper.getBaseActivity(context));
        EventBus.getInstance().post(new CloseDrawerEvent());
    }

    @OnClick
    public void onSearchClicked() {

    }

    @OnClick
    public void onSettingsClicked() {
        EventBus.getInstance().post(new OpenSettingsEvent());
    }

    @OnClick
    public void onSubmitClicked() {
        EventBus.getInstance().post(new OpenSubmitEvent());
    }

    /**
     * Opens the preferences screen with the "mode" extra set from the ULTRA integer resource, then
     * asks for the drawer to close.
     */
    @OnClick
    public void onUltraCliclked(View view) {
        Intent intent = new Intent(view.getContext(), PreferencesActivity.class);
        intent.putExtra("mode", view.getContext().getResources().getInteger(R.integer.ULTRA));
        view.getContext().startActivity(intent);

        EventBus.getInstance().post(new CloseDrawerEvent());
    }
}
