/*
 * Hosts one settings screen inside a toolbar and app bar shell. The integer mode read from the
 * arguments in onViewCreated picks both the title and the child preference fragment that
 * replaceContent places into the content container, and the highlight string is handed to that
 * child. Toolbar menu actions, a broadcast receiver that lives between onStart and onStop, and bus
 * events each rebuild the current child or call into it; they reach it through the child fragment
 * manager, cast to BasePreferencesFragment. The root screen ignores the change events and, when
 * data saving is always on, shows an extra info row.
 */
package com.jalvavik.reddit_sync.ui.fragments.preferences;

import app.settings.AnalyticsSettingsFragment;
import app.settings.AnimationsSettingsFragment;
import app.settings.AwardsPreferencesFragment;
import app.settings.BackupPreferencesFragment;
import app.settings.BasePreferencesFragment;
import app.settings.CommentPreferencesFragment;
import app.settings.CommentViewPreferencesFragment;
import app.settings.DarkModePreferencesFragment;
import app.settings.DataPreferencesFragment;
import app.settings.DeveloperSettingsFragment;
import app.settings.ExperimentalSettingsFragment;
import app.settings.FilterSettingsFragment;
import app.settings.GeneralSettingsFragment;
import app.settings.HistorySettingsFragment;
import app.settings.ImagesSettingsFragment;
import app.settings.LegacyPreferencesFragment;
import app.settings.LinkPreferencesFragment;
import app.settings.MessagingPreferencesFragment;
import app.settings.MonetAdvancedPreferencesFragment;
import app.settings.OtherPreferencesFragment;
import app.settings.PostPreferencesFragment;
import app.settings.PurchasesPreferencesFragment;
import app.settings.RootPreferencesFragment;
import app.settings.SecurityPreferencesFragment;
import app.settings.TabletPreferencesFragment;
import app.settings.UltraSettingsFragment;
import app.settings.WebPreferencesFragment;
import app.prefs.cards.CardPostPreferences;
import app.prefs.cards.CompactPostPreferences;
import app.prefs.cards.ListPostPreferences;
import app.prefs.cards.SlidePostPreferences;
import app.prefs.cards.SmallCardPreferences;
import app.prefs.cards.SmallerCardPreferences;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.receiver.UltraReceiver;
import com.jalvavik.reddit_sync.sections.preferences.toolbar.PreferencesSmallSubredditToolbarView;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.UiSingleton;
import com.jalvavik.reddit_sync.ui.fragments.RedditFragment;
import com.jalvavik.reddit_sync.ui.views.buttons.SettingsButton;
import com.jalvavik.reddit_sync.ui.views.core.MaterialYouToolbar;
import com.jalvavik.reddit_sync.ui.views.transparent_status.CustomAppBarLayout;
import com.jalvavik.reddit_sync.ui.views.transparent_status.CustomCoordinatorLayout;

import app.helpers.TypefaceManager;

import app.dialogs2.DisableDataSavingDialog;
import app.dialogs2.ResetPurchasesDialog;

import app.ui.MonetColors;
import app.ui.TabletUtils;
import app.ui.ToastUtils;

import app.events.SettingsResetEvent;
import events.ResetSettingsEvent;
import events.SettingsChangedEvent;
import events.UiModeChangedEvent;

import com.squareup.otto.Subscribe;

import bus.EventBus;

import ultra.UltraChangedEvent;

import app.bottomsheet.FragmentLauncher;
import app.bottomsheet.MonetBottomSheetFragment;

import app.debug.ColorUtils;

import app.fonts.MarkdownFormatter;

import datasaving.DataSavingUtils;

/**
 * Acts as its own toolbar menu listener, so onMenuItemClick receives the items of the settings
 * menu, which is inflated only on screens other than root and legacy.
 */
public class PreferenceWrapperFragment extends RedditFragment implements Toolbar.OnMenuItemClickListener {

    // Butterknife
    @BindView(R.id.coordinator)
    public CustomCoordinatorLayout mCoordinatorLayout;
    /**
     * Bound in onCreateView, so it is null before that. On the root screen it also receives the
     * data-saving info row as an extra child, and getAppBar exposes it.
     */
    @BindView(R.id.appbar)
    public CustomAppBarLayout mAppBarLayout;
    @BindView(R.id.toolbar)
    public MaterialYouToolbar mToolbar;
    /**
     * Its title is set once from getScreenTitle, and its alpha follows setHeaderProgress.
     */
    @BindView(R.id.toolbar_small)
    public PreferencesSmallSubredditToolbarView mPreferencesSmallSubredditToolbarView;

    /*
     * Variables
     */
    protected UltraReceiver ultraReceiver;
    /**
     * Holds a resolved R.integer value, compared through getResInt. It is set from the arguments
     * in onViewCreated, so until then it keeps Java's default of 0.
     */
    private int mode;
    /**
     * Given to every child that createPreferenceFragment builds. It may be null; setHighlight
     * replaces it and prepareSheet clears it.
     */
    private String highlight;

    /**
     * Fragments
     */

    private Fragment createPreferenceFragment(int mode) {
        // The post view screen branches again on the current UI mode: each value from 5 down to 0
        // picks one card style. Any other UI mode value falls out of this branch to the exception
        // at the end, as does a mode that matches none of the resources.
        if (mode == getResInt(R.integer.POST_VIEW_OPTIONS)) {
            if (UiSingleton.getInstance().getUiMode() == 5) {
                return SlidePostPreferences.newInstance(highlight);
            } else if (UiSingleton.getInstance().getUiMode() == 4){
                return CardPostPreferences.newInstance(highlight);
            } else if (UiSingleton.getInstance().getUiMode() == 3){
                return SmallCardPreferences.newInstance(highlight);
            } else if (UiSingleton.getInstance().getUiMode() == 2){
                return SmallerCardPreferences.newInstance(highlight);
            } else if (UiSingleton.getInstance().getUiMode() == 1){
                return ListPostPreferences.newInstance(highlight);
            } else if (UiSingleton.getInstance().getUiMode() == 0){
                return CompactPostPreferences.newInstance(highlight);
            }
        } else if (mode == getResInt(R.integer.COMMENT_VIEW_OPTIONS)) {
            return CommentViewPreferencesFragment.newInstance(highlight);
        } else if (mode == getResInt(R.integer.ROOT)) {
            return RootPreferencesFragment.newInstance(highlight);
        } else if (mode == getResInt(R.integer.OTHER)) {
            return OtherPreferencesFragment.newInstance(highlight);
        } else if (mode == getResInt(R.integer.COMMENTS)) {
            return CommentPreferencesFragment.newInstance(highlight);
        } else if (mode == getResInt(R.integer.GENERAL)) {
            return GeneralSettingsFragment.newInstance(highlight);
        } else if (mode == getResInt(R.integer.MESSAGING)) {
            return MessagingPreferencesFragment.newInstance(highlight);
        } else if (mode == getResInt(R.integer.LINKS)) {
            return LinkPreferencesFragment.newInstance(highlight);
        } else if (mode == getResInt(R.integer.POSTS)) {
            return PostPreferencesFragment.newInstance(highlight);
        } else if (mode == getResInt(R.integer.IMAGES)) {
            return ImagesSettingsFragment.newInstance(highlight);
        } else if (mode == getResInt(R.integer.FILTERS)) {
            return FilterSettingsFragment.newInstance(highlight);
        } else if (mode == getResInt(R.integer.DATA)) {
            return DataPreferencesFragment.newInstance(highlight);
        } else if (mode == getResInt(R.integer.ANIMATIONS)) {
            return AnimationsSettingsFragment.newInstance(highlight);
        } else if (mode == getResInt(R.integer.BACKUP)) {
            return BackupPreferencesFragment.newInstance(highlight);
        } else if (mode == getResInt(R.integer.HISTORY)) {
            return HistorySettingsFragment.newInstance(highlight);
        } else if (mode == getResInt(R.integer.ANALYTICS)) {
            return AnalyticsSettingsFragment.newInstance(highlight);
        } else if (mode == getResInt(R.integer.SECURITY)) {
            return SecurityPreferencesFragment.newInstance(highlight);
        } else if (mode == getResInt(R.integer.WEB_PREFERENCES)) {
            return WebPreferencesFragment.newInstance(highlight);
        } else if (mode == getResInt(R.integer.DEVELOPER_OPTIONS)) {
            return DeveloperSettingsFragment.newInstance(highlight);
        } else if (mode == getResInt(R.integer.DARK_MODE)) {
            return DarkModePreferencesFragment.newInstance(highlight);
        } else if (mode == getResInt(R.integer.AWARDS)) {
            return AwardsPreferencesFragment.newInstance(highlight);
        } else if (mode == getResInt(R.integer.ULTRA)) {
            return UltraSettingsFragment.newInstance(highlight);
        } else if (mode == getResInt(R.integer.TABLET)) {
            return TabletPreferencesFragment.newInstance(highlight);
        } else if (mode == getResInt(R.integer.EXPERIMENTS)) {
            return ExperimentalSettingsFragment.newInstance(highlight);
        } else if (mode == getResInt(R.integer.MONET_ADVANCED)) {
            return MonetAdvancedPreferencesFragment.newInstance(highlight);
        } else if (mode == getResInt(R.integer.PURCHASES)) {
            return PurchasesPreferencesFragment.newInstance(highlight);
        } else if (mode == getResInt(R.integer.LEGACY)) {
            return LegacyPreferencesFragment.newInstance(highlight);
        }
        throw new RuntimeException("Unsupported preference fragment.");
    }

    /**
     * Instance
     */

    public static PreferenceWrapperFragment newInstance(int mode, String highlight) {
        // Mode and highlight travel in the arguments bundle so they survive fragment recreation.
        // onViewCreated reads them back under the same "mode" and "highlight" keys.
        PreferenceWrapperFragment f = new PreferenceWrapperFragment();
        Bundle b = new Bundle();
        b.putInt("mode", mode);
        b.putString("highlight", highlight);
        f.setArguments(b);
        return f;
    }

    /** A child screen with its own header lays the app bar flat. */
    public void setToolbarElevation(float elevation) {
        mAppBarLayout.setElevation(elevation);
    }

    /**
     * Helpers
     */

    private int getResInt(int res) {
        // The screen ids are resource integers, so every comparison with mode resolves them
        // through this helper instead of using the R.integer ids directly.
        return getResources().getInteger(res);
    }

    /**
     * The bus handlers use this so the root list ignores reset, settings-change and UI-mode
     * events.
     */
    private boolean isRootMode() {
        if (mode == getResInt(R.integer.ROOT)) {
            return true;
        }
        return false;
    }

    /**
     * Show the data saving info dialog
     */
    private void openDataSavingInfo(View view) {
        // The dialog opens in the child fragment manager, which ties it to this fragment.
        FragmentLauncher.startFragmentWithoutArgs(DisableDataSavingDialog.class, getChildFragmentManager());
    }

    /**
     * Click handlers
     */

    private void onBackClick(View view) {
        // Finishes the whole activity rather than popping a back stack entry.
        getActivity().finish();
    }

    private void onSearchClick(View view) {
        // A tap on the toolbar only scrolls the current child to its top. Nothing happens if that
        // child is not a BasePreferencesFragment.
        closeSearch();
    }

    private void replaceContent() {
        // Builds a new child on every call from the current mode and highlight, and drops the
        // previous one. It runs on first creation, on the Ultra broadcast, and on settings or
        // UI-mode events.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.content, createPreferenceFragment(mode))
                .commit();
    }

    public String getScreenTitle() {
        // Covers the same modes as createPreferenceFragment and also throws on an unknown one.
        // onViewCreated calls this before replaceContent, so a bad mode fails here first.
        if (mode == getResInt(R.integer.ROOT)) {
            return "Settings";
        } else if (mode == getResInt(R.integer.OTHER)) {
            return "Everything else";
        } else if (mode == getResInt(R.integer.COMMENTS)) {
            return "Comment options";
        } else if (mode == getResInt(R.integer.GENERAL)) {
            return "General";
        } else if (mode == getResInt(R.integer.MESSAGING)) {
            return "Messaging";
        } else if (mode == getResInt(R.integer.LINKS)) {
            return "Link handling";
        } else if (mode == getResInt(R.integer.POSTS)) {
            return "Post options";
        } else if (mode == getResInt(R.integer.IMAGES)) {
            return "Media";
        } else if (mode == getResInt(R.integer.FILTERS)) {
            return "Filters";
        } else if (mode == getResInt(R.integer.DATA)) {
            return "Data Options";
        } else if (mode == getResInt(R.integer.ANIMATIONS)) {
            return "Animations";
        } else if (mode == getResInt(R.integer.BACKUP)) {
            return "Backup";
        } else if (mode == getResInt(R.integer.HISTORY)) {
            return "History";
        } else if (mode == getResInt(R.integer.ANALYTICS)) {
            return "Privacy";
        } else if (mode == getResInt(R.integer.SECURITY)) {
            return "Security";
        } else if (mode == getResInt(R.integer.WEB_PREFERENCES)) {
            return "Reddit web preferences";
        } else if (mode == getResInt(R.integer.DEVELOPER_OPTIONS)) {
            return "Developer options";
        } else if (mode == getResInt(R.integer.DARK_MODE)) {
            return "Dark mode";
        } else if (mode == getResInt(R.integer.POST_VIEW_OPTIONS)) {
            return "View type";
        } else if (mode == getResInt(R.integer.COMMENT_VIEW_OPTIONS)) {
            return "Comments";
        } else if (mode == getResInt(R.integer.AWARDS)) {
            return "Awards";
        } else if (mode == getResInt(R.integer.ULTRA)) {
            return "Sync Ultra";
        } else if (mode == getResInt(R.integer.TABLET)) {
            return "Tablet";
        } else if (mode == getResInt(R.integer.EXPERIMENTS)) {
            return "Experimental";
        } else if (mode == getResInt(R.integer.MONET_ADVANCED)) {
            return "Theme management";
        } else if (mode == getResInt(R.integer.PURCHASES)) {
            return "Restore purchases";
        } else if (mode == getResInt(R.integer.LEGACY)) {
            return "Legacy settings";
        }
        throw new RuntimeException("Unsupported preference fragment.");
    }

    /**
     * Returns the resolved resource value, which callers can compare with
     * getResources().getInteger of an R.integer id.
     */
    public int getScreenId() {
        return mode;
    }

    public void refreshContent() {
        // The dark mode refresh is passed on to the child; the wrapper's own colors are left as
        // they are.
        if (getChildFragmentManager().findFragmentById(R.id.content) instanceof BasePreferencesFragment) {
            ((BasePreferencesFragment) getChildFragmentManager().findFragmentById(R.id.content)).onDarkModeChanged();
        }
    }

    /**
     * Only scrolls the current child to its top. It does nothing when the content is not a
     * BasePreferencesFragment.
     */
    public void closeSearch() {
        if (getChildFragmentManager().findFragmentById(R.id.content) instanceof BasePreferencesFragment) {
            ((BasePreferencesFragment) getChildFragmentManager().findFragmentById(R.id.content)).quickScrollToTop();
        }
    }

    public void setHighlight(String highlight) {
        // The value is stored first, so a later replaceContent also builds with the new highlight,
        // while an existing child is updated in place.
        this.highlight = highlight;
        if (getChildFragmentManager().findFragmentById(R.id.content) instanceof BasePreferencesFragment) {
            ((BasePreferencesFragment) getChildFragmentManager().findFragmentById(R.id.content)).setHighlight(highlight);
        }
    }

    public void setHeaderProgress(float alpha) {
        // The null check covers calls made before ButterKnife has bound the views.
        if(mPreferencesSmallSubredditToolbarView != null) {
            mPreferencesSmallSubredditToolbarView.setAlpha(alpha);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate our view
        View view = inflater.inflate(getDuration2(), container, false);

        // Bind this fragment to its views
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public int getDuration2() {
        // Supplies the layout that onCreateView inflates.
        return R.layout.fragment_preference_wrapper;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Ultra receiver for UI
        ultraReceiver = new UltraReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Rebuilding the child redraws the screen after the broadcast, and the bus event
                // passes the change on to other subscribers.
                replaceContent();
                EventBus.getInstance().post(new UltraChangedEvent());
            }
        };

        // Register the ultra receiver
        getActivity().registerReceiver(ultraReceiver, new IntentFilter(UltraReceiver.getAction()));
    }

    /**
     * Pairs with onStart: the receiver exists only while the fragment is started, so broadcasts
     * sent while it is stopped are not handled here, and each start registers a new receiver.
     */
    @Override
    public void onStop() {
        super.onStop();

        // Unregister ultra listener
        UltraReceiver.unregister(getActivity(), ultraReceiver);

        // Null the receiver
        ultraReceiver = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Get our mode
        if (getArguments() == null || !getArguments().containsKey("mode")) {
            // A missing mode argument is treated as a programming error, since newInstance always
            // puts one.
            throw new RuntimeException("You forgot the mode");
        } else {
            mode = getArguments().getInt("mode", getResources().getInteger(R.integer.ROOT));
            // With no highlight in the bundle this gives null.
            highlight = getArguments().getString("highlight");
        }

        // The title comes from the mode just read, so an unsupported mode throws here.
        mPreferencesSmallSubredditToolbarView.setTitle(getScreenTitle());

        // The root screen on tablets keeps the default theme
        if (mode != getResInt(R.integer.ROOT)
                || !TabletUtils.isTablet()) {
            // Enable dark colors
            mCoordinatorLayout.enableDarkColors();
            // Set our alt theme
            mToolbar.setAltTheme();
        }

        // Don't set a navigation icon on the non-root screen in a tablet
        if (mode != getResInt(R.integer.ROOT)
                && TabletUtils.isTablet()) {
            // On tablets only the root screen keeps the navigation icon, whose click finishes the
            // activity.
            mToolbar.setNavigationIcon(null);
        }

        // Root + data saving mode?
        if(mode == getResInt(R.integer.ROOT)
                && DataSavingUtils.isDataSavingAlwaysOn()) {
            // Colors
            int background = MonetColors.getIconColorCurrent();
            // The row uses the current icon color as its background and the primary tone for its
            // icon and text.
            int foreground = MonetColors.getPrimaryToneCurrent();

            // Inflate the view
            ViewGroup infoRowContainer = (ViewGroup) View.inflate(getActivity(), R.layout.view_info_row, null);
            infoRowContainer.setBackgroundColor(background);
            // A tap anywhere on the row opens the data-saving dialog.
            infoRowContainer.setOnClickListener(this::openDataSavingInfo);

            // Set images and such
            ((SettingsButton) infoRowContainer.findViewById(R.id.info_row_icon)).setImageResource(R.drawable.ic_help_outline_black_24dp);
            ((SettingsButton) infoRowContainer.findViewById(R.id.info_row_icon)).setIconColor(foreground);
            ((TextView) infoRowContainer.findViewById(R.id.info_row_text)).setText("Data savings mode is enabled");
            ((TextView) infoRowContainer.findViewById(R.id.info_row_text)).setTextColor(foreground);
            ((TextView) infoRowContainer.findViewById(R.id.info_row_text)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            ((TextView) infoRowContainer.findViewById(R.id.info_row_text)).setTypeface(TypefaceManager.getTypeface(11));

            // Add the view to the app bar
            mAppBarLayout.addView(infoRowContainer);
        }

        // Toolbar click handlers
        mToolbar.setOnMenuItemClickListener(this);
        // Navigation finishes the activity through onBackClick.
        mToolbar.setNavigationOnClickListener(this::onBackClick);

        // Inflate the menu if necessary
        if (mode != getResInt(R.integer.ROOT)
                && mode != getResInt(R.integer.LEGACY)) {
            // Root and legacy screens get no settings menu, so the reset and theme items are
            // absent there.
            mToolbar.inflateMenu(R.menu.settings);
        }

        // Show our custom view
        if (savedInstanceState == null) {
            // On recreation the child fragment manager restores the earlier child. Replacing it
            // again would throw away its state, so content is built only on first creation.
            replaceContent();
        }

        // A toolbar tap scrolls the content to the top through closeSearch.
        mToolbar.setOnClickListener(this::onSearchClick);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_reset) {
            if (mode == getResInt(R.integer.PURCHASES)) {
                // On the purchases screen, reset opens a confirmation dialog in the parent
                // fragment manager instead of posting the general reset event.
                FragmentLauncher.startFragmentWithoutArgs(ResetPurchasesDialog.class, getParentFragmentManager());
            } else {
                EventBus.getInstance().post(new ResetSettingsEvent());
            }
        } else if (item.getItemId() == R.id.menu_monet) {
            FragmentLauncher.startFragmentWithoutArgs(MonetBottomSheetFragment.class, getChildFragmentManager());
        } else if (item.getItemId() == R.id.menu_monet_share) {
            // An automatic system theme has no manual color to copy, so only a toast is shown.
            if(SettingsSingleton.settings().monet_system) {
                ToastUtils.showLoggedToast("You cannot share an automatic theme");
            } else {
                int color = SettingsSingleton.settings().monet_manual_theme_color;
                // The stored int color is turned into hex text and copied.
                MarkdownFormatter.copyHex(getActivity(), ColorUtils.toHex(color));
            }
        }
        // Returns true for every item, including ones that match no branch, so every click counts
        // as handled.
        return true;
    }

    /**
     * Subscribe
     */

    @Subscribe
    public void onResetSettings(ResetSettingsEvent event) {
        if (isRootMode()) {
            return;
        }
        // On reset the child is not rebuilt; it is only asked to broadcast its search index.
        if (getChildFragmentManager().findFragmentById(R.id.content) instanceof BasePreferencesFragment) {
            ((BasePreferencesFragment) getChildFragmentManager().findFragmentById(R.id.content)).broadcastSearchIndex();
        }
    }

    @Subscribe
    public void onSettingsChanged(SettingsChangedEvent event) {
        // Settings changes rebuild the child so it shows the new values. The root screen keeps its
        // existing list.
        if (isRootMode()) {
            return;
        }
        // Replace the content
        replaceContent();
    }

    /**
     * A reset (or a restore) removed the stored values: the rows are built again to show the defaults.
     */
    @Subscribe
    public void onSettingsReset(SettingsResetEvent event) {
        // Passes null because onSettingsChanged never reads its event.
        onSettingsChanged(null);
    }

    @Subscribe
    public void onUiModeChanged(UiModeChangedEvent event) {
        // A UI mode change matters most to the post view screen, whose child class depends on the
        // UI mode, so the child is rebuilt.
        if (isRootMode()) {
            return;
        }
        // Replace the content
        replaceContent();
    }

    public void prepareSheet() {
        // Only clears the stored value; the current child keeps its highlight until the next
        // replaceContent.
        this.highlight = null;
    }

    public AppBarLayout getAppBar() {
        // Child screens use this to reach the bound app bar, for example to change elevation or
        // add views.
        return mAppBarLayout;
    }
}
