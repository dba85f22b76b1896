/*
 * Provides a themed app bar whose icons, title behavior and scrolling depend on the host activity
 * and on an integer mode. Construction inflates and binds the layout, wires root click and
 * long-click listeners, shows the username, sets icon visibility by activity type, then applies
 * the current theme. Callers then use setMode to choose which extra icons appear and what title
 * and extra-icon taps do, and setCurrentPath to supply the path those taps use. Theme changes
 * arrive through onThemeChanged, while applyTheme colors the bar for an explicit background
 * instead.
 */
package com.jalvavik.reddit_sync.ui.views.responsive.toolbars;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.google.android.material.appbar.AppBarLayout;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import bus.EventBus;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.ThemeColors;
import com.jalvavik.reddit_sync.ui.activities.BaseActivity;
import com.jalvavik.reddit_sync.ui.activities.BaseMaterialActivity;
import com.jalvavik.reddit_sync.ui.activities.CasualActivity;
import com.jalvavik.reddit_sync.ui.activities.MainActivity;
import com.jalvavik.reddit_sync.ui.activities.MessagingActivity;
import com.jalvavik.reddit_sync.ui.activities.ModActivity;
import com.jalvavik.reddit_sync.ui.activities.PreferencesActivity;
import com.jalvavik.reddit_sync.ui.activities.PreferencesSearchActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.AccountPickerFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.BottomDialogs;
import app.dialogs2.ChangeSubredditSheet;
import com.jalvavik.reddit_sync.ui.views.ProfileView;
import com.jalvavik.reddit_sync.ui.views.ThemeChangeListener;
import com.jalvavik.reddit_sync.ui.views.responsive.ToolbarProductSansTextView;

import events.FilterEvent;
import events.MoreMenuEvent;
import events.ScrollToTopEvent;
import events.SearchEvent;
import events.ToolbarLongClickEvent;

import navigation.DrawerToggleEvent;

import df.ThemeUtils;
import app.helpers.DisplayUtils;
import app.helpers.ViewPadding;

import app.helpers.ColorUtils;

import app.ui.color.ColorFilterCache;

import app.debug.Logger;

import links.LinkOpener;

public class MaterialToolbar extends FrameLayout implements ThemeChangeListener {
    /**
     * Path used by title taps in modes 0 and 2; it stays null until setCurrentPath is called.
     */
    private String currentPath;

    @BindView(R.id.material_toolbar_relative_layout)
    RelativeLayout mRelativeLayout;

    @BindView(R.id.material_toolbar_drawer)
    ImageView mDrawerIcon;

    @BindView(R.id.material_toolbar_close)
    ImageView mCloseIcon;

    @BindView(R.id.material_toolbar_more)
    ImageView mMoreIcon;

    @BindView(R.id.material_toolbar_title)
    ToolbarProductSansTextView mTitleTextView;

    @BindView(R.id.material_toolbar_wrapper)
    FrameLayout mProfileWrapper;

    @BindView(R.id.material_toolbar_profile)
    ProfileView mProfileView;

    @BindView(R.id.material_toolbar_extra_one)
    ImageView mExtraOne;

    @BindView(R.id.material_toolbar_extra_two)
    ImageView mExtraTwo;

    /**
     * Chosen by setMode and read by onExtraOneClicked and onToolbarClicked; it is 0 until setMode
     * runs.
     */
    private int mode = 0;

    public MaterialToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        refreshTheme();
    }

    /**
     * Requires the context to be a BaseActivity itself, not a wrapper, or the cast throws.
     */
    private FragmentManager getFragmentManager() {
        BaseActivity baseActivity = ((BaseActivity) getContext());
        return baseActivity.getSupportFragmentManager();
    }

    private void init() {

        // Set the custom transition
        setTransitionName("material_toolbar");

        inflate(getContext(), R.layout.view_material_toolbar, this);
        ButterKnife.bind(this);

        setOnClickListener(view -> {
            if (!SettingsSingleton.getInstance().postsQuickScroll) {
                return;
            }

            EventBus.getInstance().post(new ScrollToTopEvent(true));
        });

        // Returning false leaves the long press unconsumed, so releasing afterward can still
        // trigger the click listener.
        setOnLongClickListener(view -> {
            EventBus.getInstance().post(new ToolbarLongClickEvent());
            return false;
        });

        // Username
        mProfileView.setUsername(AccountSingleton.getInstance().getUsername());

        // Visibility based on context
        if (getContext() instanceof MainActivity) {
            mCloseIcon.setVisibility(GONE);
            mMoreIcon.setVisibility(GONE);
            mExtraOne.setVisibility(GONE);
            mExtraTwo.setVisibility(GONE);

            // With the drawer setting off, the drawer icon keeps whatever visibility the layout
            // gives it.
            if (SettingsSingleton.getInstance().navigationDrawer) {
                mDrawerIcon.setVisibility(VISIBLE);
            }
        } else if (getContext() instanceof CasualActivity || getContext() instanceof ModActivity || getContext() instanceof MessagingActivity) {
            mCloseIcon.setVisibility(VISIBLE);
            mProfileWrapper.setVisibility(VISIBLE);
            mMoreIcon.setVisibility(GONE);
            mExtraOne.setVisibility(GONE);
            mExtraTwo.setVisibility(GONE);
        } else {
            mProfileWrapper.setVisibility(GONE);
        }
    }

    public String getCurrentPath() {
        return currentPath;
    }

    @Override
    public void onThemeChanged() {
        refreshTheme();
    }

    /**
     * Pins the title to the left with a 72dp margin and an 18dip text size; the rule is added to
     * the existing layout params and never removed.
     */
    void alignTitleStart() {
        ((RelativeLayout.LayoutParams) mTitleTextView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ((RelativeLayout.LayoutParams) mTitleTextView.getLayoutParams()).leftMargin = DisplayUtils.dpToPxInt(72);
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
    }

    public void applyBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * Only the two extra icons are reset here; profile, more icon and title alignment keep the
     * effects of earlier calls, so switching modes can combine them. Modes 0 and 1 show the
     * profile; 2 shows search plus more and left-aligns the title with 48 padding; 3 shows a
     * restore icon with a left title; 4 shows search; 6 only aligns the title. Any other value
     * just hides the extras.
     */
    public void setMode(int mode, int menuType) {
        this.mode = mode;

        // Defaults
        mExtraOne.setVisibility(GONE);
        mExtraTwo.setVisibility(GONE);

        if (mode == 1) {
            mProfileWrapper.setVisibility(VISIBLE);
        } else if (mode == 2) {
            mExtraOne.setVisibility(VISIBLE);
            mExtraOne.setImageResource(R.drawable.ic_search_black_24dp);
            mMoreIcon.setVisibility(VISIBLE);

            alignTitleStart();
            ViewPadding.setLeftPadding(mTitleTextView, 48);
        } else if (mode == 0) {
            mProfileWrapper.setVisibility(VISIBLE);
        } else if (mode == 6) {
            alignTitleStart();
        } else if (mode == 3 || mode == 4) {
            mMoreIcon.setVisibility(GONE);

            if (mode == 4) {
                mExtraOne.setVisibility(VISIBLE);
                mExtraOne.setImageResource(R.drawable.ic_search_black_24dp);
            } else {
                alignTitleStart();

                mExtraOne.setVisibility(VISIBLE);
                mExtraOne.setImageResource(R.drawable.ic_settings_backup_restore_white_24dp);
            }
        }

        // Scroll flags apply only once the bar has layout params from an AppBarLayout parent, so
        // this must run after it is placed there. menuType 8 always pins the bar; otherwise the
        // autohide setting makes it scroll away with content and return on any reverse scroll.
        if (getLayoutParams() instanceof AppBarLayout.LayoutParams) {
            if (menuType == 8) {
                ((AppBarLayout.LayoutParams) getLayoutParams()).setScrollFlags(0);
            } else {
                if (SettingsSingleton.getInstance().autohideToolbar) {
                    Logger.logDebug("SETTING HERE");
                    ((AppBarLayout.LayoutParams) getLayoutParams()).setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
                } else {
                    ((AppBarLayout.LayoutParams) getLayoutParams()).setScrollFlags(0);
                }
            }
        }
    }

    public void setCurrentPath(String path) {
        this.currentPath = path;
    }

    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    public void refreshTheme() {
        // Reads the global theme, unlike applyTheme, which takes explicit values; the title
        // refreshes its own color.
        int color = ThemeColors.getBackgroundColor();
        applyBackgroundColor(color);
        applyIconTint(ThemeUtils.isDarkMode(), color);
        mTitleTextView.refreshColor();
    }

    public void applyTheme(boolean themeIsDark, int backgroundColor) {
        applyBackgroundColor(backgroundColor);
        applyIconTint(themeIsDark, backgroundColor);
        mTitleTextView.applyTextColor(themeIsDark, backgroundColor);
    }

    public void applyIconTint(boolean themeIsDark, int backgroundColor) {

        boolean lightContrast;

        // Contrast based on light/dark values
        lightContrast = !ColorUtils.isDarkTheme(backgroundColor, themeIsDark);

        // Toolbar icon colors
        if (lightContrast) {
            mCloseIcon.setColorFilter(ColorFilterCache.getColorFilter(Color.BLACK));
            mMoreIcon.setColorFilter(ColorFilterCache.getColorFilter(Color.BLACK));
            mDrawerIcon.setColorFilter(ColorFilterCache.getColorFilter(Color.BLACK));
            mExtraOne.setColorFilter(ColorFilterCache.getColorFilter(Color.BLACK));
            mExtraTwo.setColorFilter(ColorFilterCache.getColorFilter(Color.BLACK));
        } else {
            mCloseIcon.setColorFilter(ColorFilterCache.getColorFilter(Color.WHITE));
            mMoreIcon.setColorFilter(ColorFilterCache.getColorFilter(Color.WHITE));
            mDrawerIcon.setColorFilter(ColorFilterCache.getColorFilter(Color.WHITE));
            mExtraOne.setColorFilter(ColorFilterCache.getColorFilter(Color.WHITE));
            mExtraTwo.setColorFilter(ColorFilterCache.getColorFilter(Color.WHITE));
        }
    }

    @OnClick
    public void onCloseClicked() {
        // Finishes only when the context is a BaseMaterialActivity itself; in any other context
        // the tap does nothing.
        if (getContext() instanceof BaseMaterialActivity) {
            ((BaseMaterialActivity) getContext()).finish();
        }
    }

    @OnClick
    public void onDrawerClicked() {
        EventBus.getInstance().post(new DrawerToggleEvent());
    }

    @OnClick
    public void onExtraOneClicked() {
        // The action follows the mode set by setMode: 3 posts a filter event, 4 opens preference
        // search and 2 posts a search event; other modes ignore the tap.
        if (mode == 3) {
            EventBus.getInstance().post(new FilterEvent());
        } else if (mode == 4) {
            getContext().startActivity(new Intent(getContext(), PreferencesSearchActivity.class));
        } else if (mode == 2) {
            EventBus.getInstance().post(new SearchEvent());
        }
    }

    @OnClick
    public void onExtraTwoClicked() {

    }

    @OnClick
    public void onMoreClicked() {
        // Casts the context to BaseActivity and passes its menu items along with the event.
        EventBus.getInstance().post(new MoreMenuEvent(((BaseActivity) getContext()).getMenuItems()));
    }

    @OnClick
    public void onProfileClicked() {
        AccountPickerFragment.show(getFragmentManager());
    }

    @OnLongClick
    public boolean onProfileLongClicked(View view) {
        // Returning true consumes the long press, so the profile click handler does not also run.
        getContext().startActivity(new Intent(getContext(), PreferencesActivity.class));
        return true;
    }

    @OnClick
    public void onToolbarClicked() {
        // Bound to the title view. Mode 0 opens the subreddit sheet with currentPath and mode 2
        // opens currentPath as a link, so both need setCurrentPath first; mode 1 scrolls to top
        // without the quick-scroll setting check that the root listener makes.
        if (mode == 0) {
            BottomDialogs.show(ChangeSubredditSheet.class, getFragmentManager(), currentPath);
        } else if (mode == 2) {
            LinkOpener.open(getContext(), getCurrentPath());
        } else if (mode == 1) {
            EventBus.getInstance().post(new ScrollToTopEvent(true));
        }
    }
}
