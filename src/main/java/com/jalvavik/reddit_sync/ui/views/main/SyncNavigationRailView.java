package com.jalvavik.reddit_sync.ui.views.main;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigationrail.NavigationRailMenuView;
import com.google.android.material.navigationrail.NavigationRailView;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.AccountPickerFragment;
import com.jalvavik.reddit_sync.ui.views.core.SubView;

import app.helpers.DisplayUtils;
import app.helpers.FragmentHelper;
import app.ui.MonetColors;
import app.video.Refreshable;
import app.video.VideoPlayerControls;

import messages.UnreadCounter;
import com.squareup.otto.Subscribe;
import events.MessageCountEvent;
import events.SearchQueryEvent;
import menus.MenuActions;
import bus.EventBus;

/**
 * Side rail used instead of the bottom bar. It has the same selection, badge and bus handling,
 * plus an account header.
 */
public class SyncNavigationRailView extends NavigationRailView implements Refreshable, NavigationBarView.OnItemSelectedListener, View.OnLongClickListener {

    public SyncNavigationRailView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOnItemSelectedListener(this);

        applyTheme();

        // Both label modes are set in turn; the second call is the one that stays.
        setLabelVisibilityMode(LABEL_VISIBILITY_LABELED);
        setLabelVisibilityMode(LABEL_VISIBILITY_UNLABELED);

        FrameLayout header = new FrameLayout(getContext());
        header.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        SubView view = new SubView(getContext());
        // The avatar is a 34dp square. The margin is set after setLayoutParams, but on the same
        // params object, so it still applies.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(34), DisplayUtils.dpToPx(34));
        view.setLayoutParams(params);
        params.bottomMargin = DisplayUtils.dpToPx(16);
        view.enableCircleOutline();
        // The username is read once here. Switching accounts does not update the header until the
        // rail is built again.
        view.setUsername(AccountSingleton.getInstance().getUsername());
        view.setOnClickListener(this::openAccountPicker);

        header.addView(view);

        addHeaderView(header);

        updateMessageBadge();

        // 0, 1 and 2 map to top, centre and bottom. Any other value leaves the rail's default
        // gravity.
        if(SettingsSingleton.getInstance().navigationRailGravity == 0) {
            setMenuGravity(Gravity.TOP);
        } else if(SettingsSingleton.getInstance().navigationRailGravity == 1) {
            setMenuGravity(Gravity.CENTER);
        } else if(SettingsSingleton.getInstance().navigationRailGravity == 2) {
            setMenuGravity(Gravity.BOTTOM);
        }
    }

    private VideoPlayerControls getHostActivity() {
        return (VideoPlayerControls) getContext();
    }

    private void openAccountPicker(View view) {
        AccountPickerFragment.show(FragmentHelper.getFragmentManager(getContext()));
    }

    /**
     * Same colour rules as the bottom bar: one text colour for both states, so selection is not
     * shown by colour.
     */
    private void applyTheme() {
        setBackgroundColor(MonetColors.getCardColorCurrent());

        int primaryText = MonetColors.getPrimaryTextColorCurrent();

        int[][] states = new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}};
        int[] colors = new int[]{primaryText, primaryText};
        ColorStateList colorStateList = new ColorStateList(states, colors);

        setItemIconTintList(colorStateList);
        setItemTextColor(colorStateList);

        setItemRippleColor(ColorStateList.valueOf(MonetColors.getDividerColorCurrent()));

        setItemActiveIndicatorColor(ColorStateList.valueOf(MonetColors.getAccentColorCurrent()));
    }

    public void checkMenuItem(int id) {
        MenuItem item = getMenu().findItem(id);

        if(item != null) {
            item.setChecked(true);
        }
    }

    /**
     * Same rule as the bottom bar: the badge is shown only for a count above zero, otherwise
     * removed.
     */
    public void updateMessageBadge() {
        BadgeDrawable badge = getOrCreateBadge(R.id.menu_messages);
        if (UnreadCounter.getCount() > 0) {
            badge.setVisible(true);
            badge.setMaxCharacterCount(3);
            badge.setHorizontalOffset(DisplayUtils.dpToPx(4));
            badge.setVerticalOffset(DisplayUtils.dpToPx(3));
            badge.setNumber(UnreadCounter.getCount());
            badge.setBackgroundColor(0xFFFF5A01);
            badge.setBadgeTextColor(Color.WHITE);
        } else {
            removeBadge(R.id.menu_messages);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return MenuActions.handleMenuItem(getContext(), getHostActivity(), item);
    }

    @Override
    public void refresh() {
        applyTheme();
    }

    /**
     * Unlike the bottom bar, listeners are attached at once and failures are not caught.
     */
    @Override
    public void n(int menuRes) {
        super.n(menuRes);

        ViewGroup menuView = (NavigationRailMenuView) getMenuView();
        for (int i = 0; i < menuView.getChildCount(); i++  ) {
            menuView.getChildAt(i).setOnLongClickListener(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getInstance().register(this);
    }

    /**
     * Unregister before the super call, pairing the register in onAttachedToWindow.
     */
    @Override
    protected void onDetachedFromWindow() {
        EventBus.getInstance().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onLongClick(final View v) {
        return MenuActions.handleMenuItemLongClick(getContext(), ((NavigationBarItemView) v).getItemData().getItemId());
    }

    @Subscribe
    public void onMessageCountChanged(MessageCountEvent event) {
        updateMessageBadge();
    }

    /**
     * Selects posts only when something else is selected, so the same item is not selected again.
     */
    @Subscribe
    public void onSubredditSelected(SearchQueryEvent event) {
        if (getSelectedItemId() != R.id.menu_posts) {
            F(R.id.menu_posts);
        }
    }
}
