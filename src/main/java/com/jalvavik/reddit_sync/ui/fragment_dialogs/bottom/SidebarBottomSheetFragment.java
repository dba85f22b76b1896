/*
 * Shows a subreddit's sidebar in a bottom sheet, for the name supplied by the base class through
 * getSubredditName(). onViewCreated binds the views and fills the title and icon at once. Each
 * onStart then requests the subreddit profile, and its reply swaps the loading wrapper for the
 * content: banner, sidebar text, subscriber and online counts, and the subscribe, watch and
 * favourite chips. Every chip shows state held by SubredditsManager, WatchManager or
 * FavouriteSubredditManager. Subscribe and favourite clicks toggle that state and re-read it,
 * while the watch chip is redrawn only when a SubredditWatchedEvent arrives. The more button opens
 * a menu of share, wiki, mods, flair, multireddit and message actions.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import app.manager.FavouriteSubredditManager;
import app.manager.SubredditIconManager;
import app.manager.SubredditsManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.UpdateListener;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import app.fonts.MarkdownFormatter;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.ThemeColors;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.EditFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.flair.UserPickFlairRadioSelectionDialogBottomSheet;
import app.dialogs2.AddToMultiredditDialog;
import com.jalvavik.reddit_sync.ui.views.core.SubView;
import com.jalvavik.reddit_sync.ui.views.TableView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomChip;
import com.jalvavik.reddit_sync.ui.views.text.basic.ProductSansTextView;

import java.text.DecimalFormat;

import app.net.requests.RequestHelper;

import app.events.SubredditWatchedEvent;

import org.apache.commons.lang3.ArrayUtils;
import app.debug.Logger;

import com.squareup.otto.Subscribe;

import org.apache.commons.lang3.StringUtils;

import models.SubredditResponse;

import app.helpers.DisplayUtils;
import app.helpers.TypefaceManager;
import app.helpers.WatchManager;

import requests.ProfileRequest;
import app.request.ModeratorListRequest;

import links.LinkOpener;
import utils.DialogBuilder;
import app.ui.PopupMenuFactory;
import app.ui.ProgressDialogs;
import app.ui.ToastUtils;
import df.ActivityUtils;

/**
 * Popup sidebar view
 */
public class SidebarBottomSheetFragment extends BottomSheetFragment {
    /**
     * Bell chip with no label, drawn by updateWatchChip from WatchManager state; clicks go to
     * onWatchClicked.
     */
    @BindView
    CustomChip mWatchChip;
    /**
     * Receives the sidebar body text, or "Error loading sidebar" when the profile request fails or
     * returns no data.
     */
    @BindView
    TableView mSidebarContent;
    /**
     * Holds the "subscribers - online" line built in onStart.
     */
    @BindView
    TextView mDescriptionTextView;
    /**
     * Shows the banner image, or a plain colour when there is no image URL; its outline gives it
     * rounded top corners.
     */
    @BindView
    ImageView mBannerImageView;
    @BindView
    ProductSansTextView mTitleTextView;
    /**
     * Given the subreddit name in onViewCreated; a click handler is attached only after a
     * successful profile reply.
     */
    @BindView
    SubView mIconView;
    /**
     * Visible only until the profile request answers; both reply paths hide it and show
     * mContentWrapper.
     */
    @BindView
    RelativeLayout mLoadingWrapper;
    @BindView
    LinearLayout mContentWrapper;
    /**
     * Join/Joined chip, kept in line with SubredditsManager by updateSubscribeChip.
     */
    @BindView
    CustomChip mSubscribeChip;
    /**
     * Star chip, kept in line with FavouriteSubredditManager by updateFavouriteChip.
     */
    @BindView
    CustomChip mFavouriteChip;

    /**
     * Show the flair picker dialog
     */
    private void showFlairPicker() {
        // Shown through the parent fragment manager, so the picker outlives this sheet, which the
        // menu handler dismisses right after this call.
        BottomDialogs.show(UserPickFlairRadioSelectionDialogBottomSheet.class, getParentFragmentManager(), getSubredditName());
    }

    /**
     * Fetches the moderator list behind a progress dialog and shows the names as a list dialog;
     * tapping a name opens that user's profile.
     */
    private void showSubMods() {
        final ProgressDialog progressDialog = ProgressDialogs.createProgressDialog(getContext());
        progressDialog.setMessage("Loading mods");
        progressDialog.show();

        RequestHelper.submitRequest(getActivity(), new ModeratorListRequest(getActivity(), getSubredditName(), new Response.Listener<String[]>() {
            @Override
            public void onResponse(final String[] subreddits) {
                // Both callbacks dismiss the progress dialog first, so it never stays up after the
                // request ends.
                progressDialog.dismiss();

                // A null or empty array leads only to a toast; no list dialog is built.
                if (ArrayUtils.isEmpty(subreddits)) {
                    ToastUtils.showToastText(getContext(), "This sub has no mods!");
                    return;
                }

                // The reply can arrive after the activity has begun finishing, and the list dialog
                // is only built while it has not.
                if (!ActivityUtils.isFinishing(getActivity())) {
                    DialogBuilder.newBuilder(getActivity())
                            .setTitle("Sub mods")
                            .setItems(subreddits, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // A failed dismissal is logged and swallowed, so the profile
                                    // link below still opens.
                                    try {
                                        dialog.dismiss();
                                    } catch (Exception e) {
                                        Logger.logException(e);
                                    }

                                    // which is the tapped row's index into subreddits: with
                                    // ["alice","bob"], tapping the second row opens "/u/bob".
                                    LinkOpener.open(getContext(), "/u/" + subreddits[which]);
                                }
                            })
                            .create()
                            .show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();

                ToastUtils.showToastText(getContext(), "Error loading sub mods!");
            }
        }));
    }

    /**
     * Hides the label and shows a filled star with a fixed tint when favourite, or an outline star
     * with refreshIconTint() otherwise.
     */
    protected void updateFavouriteChip(boolean isFavourite) {
        mFavouriteChip.hideLabel();

        if (isFavourite) {
            // Set as favourite
            mFavouriteChip.setIconResource(R.drawable.ic_star_white_24dp);
            mFavouriteChip.setIconTint(-1324481);
        } else {
            // Set as not favourite
            mFavouriteChip.setIconResource(R.drawable.ic_star_outline_white_24dp);
            mFavouriteChip.refreshIconTint();
        }
    }

    /**
     * Update the subscribe chip appearance and text
     */
    protected void updateSubscribeChip(boolean isSubscribed) {
        // Label, icon and selected state change together: "Joined" pairs with the selected state
        // and "Join" with the default state.
        if (isSubscribed) {
            mSubscribeChip.setLabel("Joined");
            mSubscribeChip.setIconResource(R.drawable.outline_playlist_add_check_24);
            mSubscribeChip.applySelectedState();
        } else {
            mSubscribeChip.setLabel("Join");
            mSubscribeChip.setIconResource(R.drawable.outline_playlist_add_24);
            mSubscribeChip.applyDefaultState();
        }
    }

    /**
     * Update the watch chip icon
     */
    protected void updateWatchChip(boolean isWatched) {
        // Label always hidden; only the icon tells whether the sub is watched.
        mWatchChip.hideLabel();

        if (isWatched) {
            mWatchChip.setIconResource(R.drawable.outline_notifications_active_24);
        } else {
            mWatchChip.setIconResource(R.drawable.outline_notifications_none_24);
        }
    }

    @Override
    public void onStart() {
        // Runs on every start, so the sidebar is fetched again each time the sheet comes back to
        // the foreground.
        super.onStart();

        RequestHelper.submitRequestDefaultContext(new ProfileRequest(RedditApplication.getInstance(),
                null,
                super.getSubredditName(),
                new Response.Listener<SubredditResponse>() {
                    @Override
                    public void onResponse(SubredditResponse response) {
                        // A reply without data is shown as the error path shows a failure.
                        if (response == null || response.data == null) {
                            mLoadingWrapper.setVisibility(View.GONE);
                            mContentWrapper.setVisibility(View.VISIBLE);
                            mSidebarContent.setBodyText("Error loading sidebar");
                            return;
                        }
                        // Banner priority is image URL, then bannerColor, then the theme's primary
                        // colour; Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" forms.
                        if (response != null && response.data != null && StringUtils.isNotEmpty(response.data.bannerImageUrl)) {
                            Glide.with(RedditApplication.getInstance())
                                    .load(response.data.bannerImageUrl)
                                    .J0(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                                    .into(mBannerImageView);
                        } else if (StringUtils.isNotEmpty(response.data.bannerColor)) {
                            mBannerImageView.setBackgroundColor(Color.parseColor(response.data.bannerColor));
                        } else {
                            mBannerImageView.setBackgroundColor(ThemeColors.getPrimaryColor());
                        }

                        // Same view swap as the error path, so loading ends whichever way the
                        // reply goes.
                        mLoadingWrapper.setVisibility(View.GONE);
                        mContentWrapper.setVisibility(View.VISIBLE);
                        mSidebarContent.setBodyText(response.data.sidebarText);
                        // "#,###" groups thousands, e.g. 1234567 subscribers and 890 active users
                        // give "1,234,567 subscribers - 890 online " with a trailing space.
                        mDescriptionTextView.setText(
                                new DecimalFormat("#,###").format(response.data.subscribers)
                                        + " subscribers - "
                                        + new DecimalFormat("#,###").format(response.data.activeUsers)
                                        + " online ");
                        // Size follows the user's font-size setting, converted by
                        // MarkdownFormatter.getTextSize and applied in dip units.
                        mDescriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MarkdownFormatter.getTextSize(SettingsSingleton.getSettingsSingleton().fontSize));
                        mDescriptionTextView.setTypeface(TypefaceManager.getTypeface(9));
                        mDescriptionTextView.setTextColor(ThemeColors.getTextColor(getContext(), false));

                        // Chip states come from the local managers, not from the profile response.
                        updateSubscribeChip(SubredditsManager.getInstance().isSubscribed(getSubredditName()));
                        updateWatchChip(WatchManager.isWatching(getSubredditName()));
                        updateFavouriteChip(FavouriteSubredditManager.getInstance().isFavourite(getSubredditName()));

                        mIconView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The icon is looked up again at click time, so any icon known by
                                // then is used; a null icon makes the tap do nothing.
                                if (SubredditIconManager.getInstance().getIcon(getSubredditName()) != null) {
                                    LinkOpener.open(getActivity(), SubredditIconManager.getInstance().getIcon(getSubredditName()));
                                }
                            }
                        });
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoadingWrapper.setVisibility(View.GONE);
                mContentWrapper.setVisibility(View.VISIBLE);
                mSidebarContent.setBodyText("Error loading sidebar");
            }
        }, new UpdateListener() {
            @Override
            public void onUpdate(String networkMethod) {
                // Logs only the network method string under the "UpdateListener" tag.
                Logger.logDebugWithTag("UpdateListener", networkMethod);
            }
        }));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Inject views
        ButterKnife.bind(this, view);

        // Title and icon come from the name alone, so they show while the profile is still
        // loading.
        mTitleTextView.setText(super.getSubredditName());
        mIconView.setSubreddit(super.getSubredditName());

        ViewOutlineProvider viewOutlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The rectangle runs 15dp past the bottom of the view with a 15dp corner radius.
                // Once clipped, only the top corners look rounded, and the bottom edge stays
                // square.
                outline.setRoundRect(
                        0,
                        0,
                        view.getWidth(),
                        view.getHeight() + DisplayUtils.dpToPx(15),
                        DisplayUtils.dpToPx(15));
            }
        };

        mBannerImageView.setOutlineProvider(viewOutlineProvider);
        mBannerImageView.setClipToOutline(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sidebar_bottomsheet;
    }

    @OnClick
    public void onFavouriteClicked() {
        // Toggles the state, then reads it back instead of flipping the chip locally, so the chip
        // always shows what the manager holds.
        FavouriteSubredditManager.getInstance().toggle(super.getSubredditName());
        updateFavouriteChip(FavouriteSubredditManager.getInstance().isFavourite(super.getSubredditName()));
    }

    @OnClick
    public void onMoreClicked(View v) {
        // v is the clicked more view and serves as the popup's anchor.
        PopupMenu popupMenu = PopupMenuFactory.createPopupMenu(v);
        popupMenu.inflate(R.menu.sidebar);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Wiki, flair and multireddit close this sheet after acting, while share, mods and
                // message leave it open. Any item id without a case here throws a
                // RuntimeException, so a new menu entry needs its own case.
                switch (item.getItemId()) {
                    case R.id.sidebar_share:
                        MarkdownFormatter.shareLink(getContext(),
                                "/r/" + SidebarBottomSheetFragment.super.getSubredditName(),
                                "https://reddit.com/r/" + SidebarBottomSheetFragment.super.getSubredditName());
                        return true;
                    case R.id.sidebar_wiki:
                        LinkOpener.open(getContext(), "https://www.reddit.com/r/" + SidebarBottomSheetFragment.super.getSubredditName() + "/wiki/index");
                        // dismissAllowingStateLoss does not throw if the fragment's state has
                        // already been saved.
                        dismissAllowingStateLoss();
                        return true;
                    case R.id.sidebar_mods:
                        showSubMods();
                        return true;
                    case R.id.sidebar_flair:
                        showFlairPicker();
                        dismiss();
                        return true;
                    case R.id.sidebar_multi:
                        BottomDialogs.show(AddToMultiredditDialog.class,
                                getParentFragmentManager(),
                                getSubredditName());
                        dismissAllowingStateLoss();
                        return true;
                    case R.id.sidebar_message:
                        // Messaging the sub needs a signed-in account; otherwise a logged-out
                        // toast is shown.
                        if (AccountSingleton.getInstance().isLoggedIn()) {
                            EditFragment.newMessageTo("/r/" + SidebarBottomSheetFragment.super.getSubredditName())
                                    .show(getParentFragmentManager(), "EditFragment");
                        } else {
                            ToastUtils.showToast(getActivity(), R.string.common_generic_error_logged_out);
                        }

                        return true;
                    default:
                        throw new RuntimeException("Not implemented yet!");
                }
            }
        });
        popupMenu.show();
    }

    @OnClick
    public void onSubscribeClicked() {
        // Subscribing needs a signed-in account; a logged-out user gets only a toast and the chip
        // stays unchanged.
        if (AccountSingleton.getInstance().isLoggedIn()) {
            SubredditsManager.getInstance().toggleSubscription(super.getSubredditName());

            updateSubscribeChip(SubredditsManager.getInstance().isSubscribed(super.getSubredditName()));
        } else {
            ToastUtils.showToast(getContext(), R.string.common_generic_error_logged_out);
        }
    }

    @OnClick
    public void onWatchClicked() {
        // Does not touch the chip itself; onWatchEvent redraws it when the resulting
        // SubredditWatchedEvent arrives.
        WatchManager.toggleWatch(getContext(), super.getSubredditName());
    }

    @Subscribe
    public void onWatchEvent(SubredditWatchedEvent watchEvent) {
        // Ignores the event's contents and re-reads this sub's watch state, so an event about any
        // sub just redraws the same chip.
        updateWatchChip(WatchManager.isWatching(super.getSubredditName()));
    }
}
