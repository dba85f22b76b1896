package com.jalvavik.reddit_sync.ui.views.main;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.NavigationBarView;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.views.behaviour.BottomNavigationBehavior;

import app.debug.Logger;
import app.helpers.DisplayUtils;
import app.ui.LayoutModes;
import app.ui.MonetColors;
import app.ui.TabletUtils;
import app.video.Refreshable;
import app.video.VideoPlayerControls;

import messages.UnreadCounter;
import com.squareup.otto.Subscribe;
import events.MessageCountEvent;
import events.SearchQueryEvent;
import events.ShowBottomNavEvent;
import menus.MenuActions;
import bus.EventBus;

/**
 * Bottom bar for the main screen. It keeps its badge and selection in step with bus events while
 * attached.
 */
public class SyncBottomNavigationView extends BottomNavigationView implements View.OnLongClickListener, Refreshable, NavigationBarView.OnItemSelectedListener {

    public SyncBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The menu must be inflated before the findItem calls below, or they would return null.
        n(R.menu.main_bottom_actions);

        if(!SettingsSingleton.getInstance().navigationBottomActions) {
            getMenu().findItem(R.id.menu_actions).setVisible(false);
        }

        // The messages entry is hidden only when no account is logged in. Its badge is still
        // updated later.
        if(!AccountSingleton.getInstance().isLoggedIn()) {
            getMenu().findItem(R.id.menu_messages).setVisible(false);
        }

        setOnItemSelectedListener(this);

        applyTheme();

        // Visibility is fixed at construction. Later changes to the settings take effect only when
        // the view is created again.
        if(isBottomNavEnabled()) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    private VideoPlayerControls getHostActivity() {
        return (VideoPlayerControls) getContext();
    }

    /**
     * Long-press handlers go on each item view, because the menu items themselves take no long
     * clicks.
     */
    private void attachLongClickListeners() {
        try {
            ViewGroup menuView = (BottomNavigationMenuView) getMenuView();
            for (int i = 0; i < menuView.getChildCount(); i++  ) {
                menuView.getChildAt(i).setOnLongClickListener(this);
            }
        } catch(Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Compact tablets always get the bottom bar. Otherwise it follows the setting, but never on
     * large screens.
     */
    public static boolean isBottomNavEnabled() {
        if(TabletUtils.isTablet() && LayoutModes.isCompactLayout()) {
            return true;
        } else {
            return SettingsSingleton.getInstance().navigationBottom && !TabletUtils.isLargeScreen();
        }
    }

    /**
     * Shows the bar before passing the id on, so a programmatic switch is never hidden.
     */
    @Override
    public void F(int id) {
        showBottomNavigation(null);
        super.F(id);
    }

    public void checkMenuItem(int id) {
        MenuItem item = getMenu().findItem(id);

        if(item != null) {
            item.setChecked(true);
        }
    }

    /**
     * A count of zero or less removes the badge instead of leaving an empty one.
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

    /**
     * Called from the constructor and on every refresh, so each call must set every colour again.
     */
    public void applyTheme() {
        // Set the BottomNavigationView's background color
        setClickable(true);
        setBackgroundColor(MonetColors.getCardColorCurrent());

        int primaryText = MonetColors.getPrimaryTextColorCurrent();

        // Checked and unchecked items use the same text colour, so the tint never shows which item
        // is selected.
        int[][] states = new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}};
        int[] colors = new int[]{primaryText, primaryText};
        ColorStateList colorStateList = new ColorStateList(states, colors);

        setItemIconTintList(colorStateList);
        setItemTextColor(colorStateList);
        // The badge is rebuilt here so its colours follow a theme refresh.
        updateMessageBadge();

        setItemRippleColor(ColorStateList.valueOf(MonetColors.getDividerColorCurrent()));

        if (SettingsSingleton.getInstance().navigationBottomLabels) {
            setLabelVisibilityMode(LABEL_VISIBILITY_LABELED);
        } else {
            setLabelVisibilityMode(LABEL_VISIBILITY_UNLABELED);
        }

        setItemActiveIndicatorColor(ColorStateList.valueOf(MonetColors.getAccentColorCurrent()));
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
     * Long-click listeners are posted so they are attached after the current pass. Every inflate
     * adds them again.
     */
    @Override
    public void n(int menuRes) {
        super.n(menuRes);

        post(this::attachLongClickListeners);
    }

    /**
     * Registration is tied to attachment and undone on detach, so a detached bar gets no events.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getInstance().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onLongClick(final View v) {
        // Assumes every child of the menu view is a NavigationBarItemView; other children would
        // throw here.
        return MenuActions.handleMenuItemLongClick(getContext(), ((NavigationBarItemView) v).getItemData().getItemId());
    }

    @Subscribe
    public void onMessageCountChanged(MessageCountEvent event) {
        updateMessageBadge();
    }

    /**
     * Switches only when another item is selected, so the same item is not selected twice.
     */
    @Subscribe
    public void onSubredditSelected(SearchQueryEvent event) {
        if (getSelectedItemId() != R.id.menu_posts) {
            F(R.id.menu_posts);
        }
    }

    @Override
    public void postInvalidate() {
        super.postInvalidate();
    }

    /**
     * The event argument is unused, so it is also called directly with null.
     */
    @Subscribe
    public void showBottomNavigation(ShowBottomNavEvent event) {
        BottomNavigationBehavior.from(this).show(this);
    }
}
