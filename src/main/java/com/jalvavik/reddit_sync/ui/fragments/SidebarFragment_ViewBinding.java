/*
 * Connects each of SidebarFragment's view fields to a view in the inflated sidebar layout by id,
 * and wires the more, subscribe, watch and favourite views to the fragment's click handlers. Each
 * clickable view is looked up once, cast to its field type, kept in a private field, then given a
 * listener. The fragment's @OnClick methods get their clicks only through this wiring. A missing
 * id or a view of the wrong type makes the lookup throw with a message naming the field, and the
 * method where one is attached.
 */
package com.jalvavik.reddit_sync.ui.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.TableView;
import com.jalvavik.reddit_sync.ui.views.buttons.MoreButton;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomChip;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;
import com.jalvavik.reddit_sync.ui.views.text.basic.ProductSansTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SidebarFragment_ViewBinding implements Unbinder {
    private SidebarFragment target;

    /**
     * The four views that received click listeners, kept after the constructor finishes.
     */
    private View moreView;
    private View subscribeView;
    private View watchView;
    private View favouriteView;

    public SidebarFragment_ViewBinding(final SidebarFragment target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredView(source, R.id.fragment_sidebar_toolbar, "field 'mToolbar'");
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.fragment_sidebar_title, "field 'mTitleTextView'", ProductSansTextView.class);
        // The message names both the field and the method so a failed lookup points at both;
        // castView then checks the view is a MoreButton.
        View moreButtonView = Utils.findRequiredView(source, R.id.fragment_sidebar_more, "field 'mMoreButton' and method 'onMoreClicked'");
        target.mMoreButton = Utils.castView(moreButtonView, R.id.fragment_sidebar_more, "field 'mMoreButton'", MoreButton.class);
        moreView = moreButtonView;
        // ButterKnife's debouncing listener drops further clicks until the main thread re-enables
        // it after the current one, so a double tap does not open two menus.
        moreButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is passed on so onMoreClicked can anchor its popup to it.
                target.onMoreClicked(clickedView);
            }
        });

        target.mLoadingWrapper = Utils.findRequiredViewAsType(source, R.id.fragment_sidebar_loading_wrapper, "field 'mLoadingWrapper'", RelativeLayout.class);
        target.mPlaceholder = Utils.findRequiredViewAsType(source, R.id.fragment_sidebar_loading_placeholder, "field 'mPlaceholder'", CustomTextView.class);
        target.mContentWrapper = Utils.findRequiredView(source, R.id.fragment_sidebar_content_wrapper, "field 'mContentWrapper'");
        View subscribeButtonView = Utils.findRequiredView(source, R.id.fragment_sidebar_subscribe, "field 'mSubscribeChip' and method 'onSubscribeClicked'");
        target.mSubscribeChip = Utils.castView(subscribeButtonView, R.id.fragment_sidebar_subscribe, "field 'mSubscribeChip'", CustomChip.class);
        subscribeView = subscribeButtonView;
        // Same pattern for the subscribe chip; debouncing keeps a double tap from toggling the
        // subscription twice.
        subscribeButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSubscribeClicked();
            }
        });

        View watchButtonView = Utils.findRequiredView(source, R.id.fragment_sidebar_watch, "field 'mWatchChip' and method 'onWatchClicked'");
        target.mWatchChip = Utils.castView(watchButtonView, R.id.fragment_sidebar_watch, "field 'mWatchChip'", CustomChip.class);
        watchView = watchButtonView;
        watchButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onWatchClicked();
            }
        });

        View favouriteButtonView = Utils.findRequiredView(source, R.id.fragment_sidebar_favourite, "field 'mFavouriteChip' and method 'onFavouriteClicked'");
        target.mFavouriteChip = Utils.castView(favouriteButtonView, R.id.fragment_sidebar_favourite, "field 'mFavouriteChip'", CustomChip.class);
        favouriteView = favouriteButtonView;
        favouriteButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onFavouriteClicked();
            }
        });

        target.mSidebarContent = Utils.findRequiredViewAsType(source, R.id.fragment_sidebar_content, "field 'mSidebarContent'", TableView.class);
    }
}
