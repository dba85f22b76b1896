/*
 * Renders one subreddit or feed row and routes its clicks and menu choices to managers, settings
 * and the event bus. bind stores viewType and subredditName. It then derives the label, typeface,
 * colour, background and badge visibility from the per-name sort and view overrides, the
 * default-sub setting and the current selection. Taps post SearchQueryEvent for the stored name.
 * The more button builds a popup whose items call private helpers that open bottom sheets or the
 * sort and view-mode dialogs. Every handler reads subredditName, so bind must run before any
 * click.
 */
package com.jalvavik.reddit_sync.ui.viewholders.sections.subreddits;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.graphics.ColorUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.activities.SwipeActivity;
import com.jalvavik.reddit_sync.ui.views.buttons.MoreButton;
import com.jalvavik.reddit_sync.ui.views.buttons.SaveButton;
import com.jalvavik.reddit_sync.ui.views.buttons.SortButton;
import com.jalvavik.reddit_sync.ui.views.buttons.ViewModeButton;
import com.jalvavik.reddit_sync.ui.views.core.SubView;

import app.bottomsheet.EmptyBottomSheetFragment;
import app.bottomsheet.FragmentLauncher;

import app.dialogs2.DeleteFeedSheet;
import app.dialogs2.SubredditJoinSheet;

import app.debug.Logger;

import app.prefs2.SubredditSorts;
import app.prefs2.SubredditViews;

import app.fonts.SubredditUtils;

import app.helpers.TitleFormatter;
import app.helpers.TypefaceManager;

import app.manager.FavouriteSubredditManager;
import app.manager.SubredditsManager;
import app.manager.TopSubredditHelper;

import app.ui.AlertDialogFactory;
import app.ui.MonetColors;
import app.ui.PopupMenuFactory;
import app.ui.ToastUtils;

import app.events.FavouritesChangedEvent;
import events.SearchQueryEvent;

import bus.BusProvider;
import com.jalvavik.reddit_sync.singleton.ThemeColors;

import holders.SubredditSearchBaseHolder;

import org.apache.commons.lang3.StringUtils;

/**
 * Extends SubredditSearchBaseHolder, which supplies the context field, getContext and
 * getFragmentManager used throughout this class.
 */
public class SubredditHolder extends SubredditSearchBaseHolder {

    // UI
    @BindView(R.id.subreddit_icon)
    SubView mSubView;

    @BindView(R.id.subreddit_more)
    MoreButton mMoreButton;

    @BindView(R.id.subreddit_sort)
    SortButton mSortButton;

    @BindView(R.id.subreddit_view_mode)
    ViewModeButton mViewModeButton;

    @BindView(R.id.subreddit_save)
    SaveButton mSaveButton;

    @BindView(R.id.subreddit_actions_wrapper)
    LinearLayout mActionsWrapper;

    @BindView(R.id.subreddit_textview)
    TextView mCustomTextview;

    @BindView(R.id.subreddit_textview_default)
    View mDefaultTextview;

    // Data
    int viewType;

    String subredditName;
    /**
     * Created once in the constructor and set as the item background; highlight, clearBackground
     * and clearSelection only change its colour, so no drawable is created per bind.
     */
    GradientDrawable background;

    public SubredditHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
        background = new GradientDrawable();
        itemView.setBackground(background);
    }

    /**
     * Shows a two-step dialog. "Override view" opens a picker whose chosen index is mapped through
     * values and stored for s, while "Reset" removes the override. For example, picking "Small
     * cards" (index 3) stores 3.
     */
    private void showViewModeDialog(final String s) {
        AlertDialogFactory.createAlertBuilder(context)
                .setTitle("Update subreddit view mode")
                .setPositiveButton("Override view", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String[] viewModes = new String[]{
                                "List",
                                "Compact",
                                "Smaller cards",
                                "Small cards",
                                "Cards",
                                "Slides",
                        };

                        // Must stay the same length and in the same order as viewModes, because
                        // the picked index is used to read this array.
                        final int[] values = new int[]{
                                0, 1, 2, 3, 4, 5
                        };

                        AlertDialogFactory.createAlertBuilder(context)
                                .setTitle("Update view mode")
                                .setItems(viewModes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        SubredditViews.setViews(s, values[which]);
                                    }
                                })
                                .show();
                    }
                })
                .setNegativeButton("Cancel", null)
                .setNeutralButton("Reset", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SubredditViews.removeViews(s);
                    }
                })
                .create()
                .show();
    }

    /**
     * Custom feeds are recognised by the "multi_" prefix. The check is case sensitive and needs
     * subredditName to be set by bind first.
     */
    private boolean isMulti() {
        return subredditName.startsWith("multi_");
    }

    public static SubredditHolder create(ViewGroup parent) {
        return new SubredditHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_subreddit, parent, false));
    }

    private void subscribe(final String toSubscribe) {
        FragmentLauncher.startSubredditFragment(SubredditJoinSheet.class, getFragmentManager(), getSubredditName());
    }

    private void deleteCustomFeed(final String subreddit) {
        FragmentLauncher.startSubredditFragment(DeleteFeedSheet.class, getFragmentManager(), subreddit);
    }

    // Unsubscribing opens the same sheet as subscribing
    private void unsubscribe(final String toUnsubscribeFrom) {
        FragmentLauncher.startSubredditFragment(SubredditJoinSheet.class, getFragmentManager(), getSubredditName());
    }

    /**
     * The name decides which sort lists are shown: "frontpage", in any case, uses the frontpage
     * arrays, and every other name uses the general ones. The label and value arrays are read as a
     * pair, so each index must point to the same entry in both.
     */
    private void showSortDialog(final String subreddit) {
        final AlertDialog.Builder mBuilder = AlertDialogFactory.createAlertBuilder(context);
        mBuilder.setTitle("Update subreddit sort");
        mBuilder.setPositiveButton("Override sort", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String[] mPostSorts = context.getResources().getStringArray(subreddit.equalsIgnoreCase("frontpage") ? R.array.post_sort_frontpage : R.array.post_sort);
                final String[] mPostSortValues = context.getResources().getStringArray(subreddit.equalsIgnoreCase("frontpage") ? R.array.post_sort_frontpage_values : R.array.post_sort_values);

                AlertDialogFactory.createAlertBuilder(context).setTitle("Update sort").setItems(mPostSorts, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stores the value string at the picked index, not the label the user saw.
                        SubredditSorts.setSort(subreddit, mPostSortValues[which]);
                    }
                }).show();
            }
        });
        mBuilder.setNegativeButton("Cancel", null);
        mBuilder.setNeutralButton("Reset", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SubredditSorts.removeSort(subreddit);
            }
        });
        mBuilder.create().show();
    }

    /**
     * The holder is recycled across rows, so each call resets every view it touches instead of
     * relying on an earlier state.
     */
    public void bind(int viewType, final String subredditName, final String currentSubreddit) {
        this.viewType = viewType;
        this.subredditName = subredditName;

        // Type 5 rows append a visit count, so a short title T with 12 visits reads "T (12)".
        if (viewType == 5) {
            mCustomTextview.setText(TitleFormatter.getShortTitle(subredditName, true) + " (" + TopSubredditHelper.getVisitCount(subredditName) + ")");
        } else {
            mCustomTextview.setText(TitleFormatter.getShortTitle(subredditName, true));
        }

        // The comparison ignores case, and a null currentSubreddit makes it false for a non-null
        // name.
        final boolean current = StringUtils.equalsAnyIgnoreCase(subredditName, currentSubreddit);
        Logger.logDebug("CURRENT: " + subredditName + " SELECTED: " + currentSubreddit);

        mCustomTextview.setTypeface(TypefaceManager.getTypeface(current ? 3 : 9));
        mCustomTextview.setTextColor(current ? MonetColors.getLinkColorCurrent() : ThemeColors.getSecondaryColor(getContext()));

        if (current) {
            clearSelection();
        } else {
            clearBackground();
        }

        // The lambda reads this.subredditName at click time, so it follows the latest bind of a
        // recycled holder.
        itemView.setOnClickListener(view -> BusProvider.getDefault().post(new SearchQueryEvent(this.subredditName, false)));

        // A long press opens the name with the flag set to true for every type except 1. For type
        // 1 the listener is set to null, which also clears one left from an earlier bind.
        if (getViewType() != 1) {
            itemView.setOnLongClickListener(view -> {
                BusProvider.getDefault().post(new SearchQueryEvent(this.subredditName, true));
                return true;
            });
        } else {
            itemView.setOnLongClickListener(null);
        }

        // The name "random", in any case, hides the more button, and every other name shows it
        // again.
        if (subredditName.equalsIgnoreCase("random")) {
            if (subredditName.equalsIgnoreCase("random")) {
                mMoreButton.setVisibility(View.GONE);
            }
        } else {
            mMoreButton.setVisibility(View.VISIBLE);
        }

        mSortButton.setVisibility(SubredditSorts.hasSortOverride(subredditName) ? View.VISIBLE : View.GONE);

        mViewModeButton.setVisibility(SubredditViews.hasViewsOverride(subredditName) ? View.VISIBLE : View.GONE);

        // This equals is case sensitive, unlike the current-row check, so the default badge
        // appears only on an exact name match while highlightDefault is on.
        mDefaultTextview.setVisibility(SettingsSingleton.settings().defaultSub.equals(subredditName) && SettingsSingleton.settings().highlightDefault ? View.VISIBLE : View.GONE);

        // Names starting with "u_" in any case load a user avatar instead. replace removes every
        // case-sensitive "u_", so "u_abc" becomes "abc".
        if (StringUtils.startsWithIgnoreCase(subredditName, "u_")) {
            mSubView.setUsername(subredditName.replace("u_", ""));
        } else {
            mSubView.setSubreddit(subredditName);
        }
    }

    @OnClick(R.id.subreddit_more)
    public void onMoreClicked(View view) {
        // All items are created on every open in a fixed order; the visibility rules below then
        // hide those that don't apply to this name.
        final PopupMenu popupMenu = PopupMenuFactory.createPopupMenu(view);

        final MenuItem menuOpenInNewWindow = popupMenu.getMenu().add("Open in new window");
        final MenuItem menuOpenInSwipe = popupMenu.getMenu().add("Open in swipe mode");
        // The Favorite or Unfavorite title is chosen once, when the menu opens.
        final MenuItem menuFavourite = popupMenu.getMenu().add(FavouriteSubredditManager.getInstance().isFavourite(subredditName) ? "Unfavorite" : "Favorite");
        final MenuItem menuAbout = popupMenu.getMenu().add("About");
        final MenuItem menuSetDefault = popupMenu.getMenu().add("Set as default");
        final MenuItem menuDeleteCustomFeed = popupMenu.getMenu().add("Delete custom feed");
        final MenuItem menuSubscribe = popupMenu.getMenu().add("Subscribe");
        final MenuItem menuUnsubscribe = popupMenu.getMenu().add("Unsubscribe");
        final MenuItem menuUpdateSort = popupMenu.getMenu().add("Update sort");
        final MenuItem menuUpdateViewMode = popupMenu.getMenu().add("Update view mode");
        final MenuItem menuResetViewed = popupMenu.getMenu().add("Reset viewed");

        menuAbout.setVisible(SubredditUtils.isAboutAvailable(subredditName));
        menuDeleteCustomFeed.setVisible(isMulti());
        // Subscribe and Unsubscribe exclude each other by subscription state, and both are hidden
        // for user and special feeds.
        menuSubscribe.setVisible(!SubredditsManager.getInstance().isSubscribed(subredditName) && !SubredditUtils.isUserFeed(subredditName) && !SubredditUtils.isSpecialFeed(subredditName));
        menuUnsubscribe.setVisible(SubredditsManager.getInstance().isSubscribed(subredditName) && !SubredditUtils.isUserFeed(subredditName) && !SubredditUtils.isSpecialFeed(subredditName));
        // Shown only on type 5 rows, the same type for which bind appends a visit count.
        menuResetViewed.setVisible(viewType == 5);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Items are matched against the MenuItem objects created above rather than by
                // their titles.
                if (item.equals(menuFavourite)) {
                    // Favourite state is checked again at click time, so the toggle is correct
                    // even if it changed after the menu opened.
                    if (FavouriteSubredditManager.getInstance().isFavourite(subredditName)) {
                        FavouriteSubredditManager.getInstance().remove(subredditName);
                    } else {
                        FavouriteSubredditManager.getInstance().add(subredditName);
                    }
                } else if (item.equals(menuSetDefault)) {
                    // The default is updated in memory and in the editor together; the event then
                    // lets the list rebind so the default badge moves to this row.
                    SettingsSingleton.settings().defaultSub = subredditName;
                    SettingsSingleton.getEditor().putString("default_sub", subredditName);
                    BusProvider.getDefault().post(new FavouritesChangedEvent());
                    ToastUtils.logMessage("Default updated");
                } else if (item.equals(menuAbout)) {
                    FragmentLauncher.startSubredditFragment(EmptyBottomSheetFragment.class, getFragmentManager(), subredditName);
                } else if (item.equals(menuOpenInNewWindow)) {
                    BusProvider.getDefault().post(new SearchQueryEvent(subredditName, true));
                } else if (item.equals(menuOpenInSwipe)) {
                    SwipeActivity.start(getContext(), subredditName);
                } else if (item.equals(menuDeleteCustomFeed)) {
                    deleteCustomFeed(subredditName);
                } else if (item.equals(menuUpdateSort)) {
                    showSortDialog(subredditName);
                } else if (item.equals(menuUpdateViewMode)) {
                    showViewModeDialog(subredditName);
                } else if (item.equals(menuSubscribe)) {
                    subscribe(subredditName);
                } else if (item.equals(menuUnsubscribe)) {
                    unsubscribe(subredditName);
                } else if (item.equals(menuResetViewed)) {
                    // Calls recordSubredditVisit for this name, then posts FavouritesChangedEvent
                    // so listeners can rebuild the list.
                    TopSubredditHelper.recordSubredditVisit(context, subredditName);
                    BusProvider.getDefault().post(new FavouritesChangedEvent());
                }

                // Returns true for every click, including one that matches no branch.
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Toggles favourite state the same way the menu's Favorite item does.
     */
    @OnClick(R.id.subreddit_save)
    public void onSaveClicked() {
        if (FavouriteSubredditManager.getInstance().isFavourite(subredditName)) {
            FavouriteSubredditManager.getInstance().remove(subredditName);
        } else {
            FavouriteSubredditManager.getInstance().add(subredditName);
        }
    }

    public int getViewType() {
        return viewType;
    }

    public String getSubredditName() {
        return subredditName;
    }

    public void highlight() {
        // An alpha of 42 out of 255 is about 16% opacity of the current link colour.
        background.setColor(ColorUtils.setAlphaComponent(MonetColors.getLinkColorCurrent(), 42));
    }

    /**
     * Colour 0 is fully transparent, so whatever lies behind the row shows through.
     */
    public void clearBackground() {
        background.setColor(0);
    }

    public void clearSelection() {
        background.setColor(0);
    }

}
