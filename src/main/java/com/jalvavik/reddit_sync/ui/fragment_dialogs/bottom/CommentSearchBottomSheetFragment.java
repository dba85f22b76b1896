/*
 * Shows a bottom sheet where the user types a query and sees matching comments of a post in a
 * list. onViewCreated builds a comments presenter, restores it from the sheet's arguments, and
 * feeds every edit of the search box to it. The presenter answers through the FeedView callbacks,
 * of which only bindCursor, showOffline and hideKeyboard do anything here. The list is a
 * ConcatAdapter with a blank padding row above the cursor-backed results. Picking a comment
 * arrives as an Otto event and closes the sheet.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom;

import adapters.PaddingAdapter;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bottomsheet.SheetFragmentBase;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.monet.MonetSearchBoxView;

import app.comments.CommentsPresenterImpl;
import app.comments.ThreadPresenter;

import app.events.CommentClickedEvent;

import app.ui.view.FeedView;

import app.helpers.DisplayUtils;

import models.Post;

import app.adapters.CommentSearchAdapter;

public class CommentSearchBottomSheetFragment extends SheetFragmentBase implements FeedView {
    @BindView
    RecyclerView mRecycler;

    @BindView
    MonetSearchBoxView searchBoxView;

    ConcatAdapter adapter;

    protected ThreadPresenter presenter;

    CommentSearchAdapter cursorAdapter;

    /**
     * Delegates to the presenter so the bundle has the form that restoreState reads in
     * setPresenter.
     */
    public static Bundle createArguments(final Post post) {
        return CommentsPresenterImpl.createSearchArgs(post);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setSortOrder(final Post post) {

    }

    @Override
    public void showTitleAndBody(String title, String html) {

    }

    @Override
    public void finishView() {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public boolean needsCustomArgs() {
        return true;
    }

    @Override
    public void hideKeyboard() {
        super.hideKeyboard();
    }

    @Override
    public void showItemCount(final int itemCount) {

    }

    @Override
    public void setRefreshing(boolean refreshing) {

    }

    @Override
    public void clearItems() {

    }

    @Override
    public void showMessage(String content) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void restoreState(final Parcelable savedState) {
    }

    @Override
    protected boolean usesDragHandle() {
        return false;
    }

    @Override
    public boolean expandOnShow() {
        return true;
    }

    @Override
    public void showContent() {

    }

    @Override
    public void loadArguments() {

    }

    @Override
    public void bindCursor(Cursor cursor) {
        // cursorAdapter is only set in onViewCreated, so a cursor arriving before the view exists
        // has nowhere to go.
        cursorAdapter.changeCursor(cursor);
    }

    @Override
    public void notifyDataChanged() {

    }

    @Override
    public int count() {
        // Returns this sheet's layout resource, not a number of items.
        return R.layout.comment_search_bottom_sheet;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        super.onStateChanged(bottomSheet, newState);
        // Only states 1 and 3 change the keyboard; every other state leaves it as it is.
        if (newState == 1) {
            hideKeyboard();
        } else if (newState == 3) {
            searchBoxView.showKeyboard();
        }
    }

    @Override
    public void openSettings() {

    }

    @Override
    public void onError(VolleyError error) {

    }

    @com.squareup.otto.Subscribe
    public void onSearchCommentSelected(CommentClickedEvent event) {
        // Any CommentClickedEvent on the bus closes the sheet, whichever comment was picked.
        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Must run before the adapter is built, since CommentSearchAdapter takes getPresenter(),
        // which is null until setPresenter runs.
        setPresenter(new CommentsPresenterImpl(getActivity(), savedInstanceState, this));

        searchBoxView.measure(-1, -2);
        // The list starts with padding as tall as the search box plus 40dp
        final int searchbarHeight = searchBoxView.getMeasuredHeight() + DisplayUtils.dpToPx(40);

        cursorAdapter = new CommentSearchAdapter(getActivity(), getPresenter());

        // Isolated ids and view types keep the padding row's ids and types from clashing with the
        // results'. With ISOLATED_STABLE_IDS, ConcatAdapter rejects any child adapter that does
        // not report stable ids.
        final ConcatAdapter.Config config = new ConcatAdapter.Config.Builder().setStableIdMode(ConcatAdapter.Config.StableIdMode.ISOLATED_STABLE_IDS).setIsolateViewTypes(true).build();
        // The padding adapter comes first, so the first result starts searchbarHeight pixels down.
        adapter = new ConcatAdapter(config, new PaddingAdapter(searchbarHeight), cursorAdapter);
        mRecycler.setAdapter(adapter);

        mRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        mRecycler.setItemViewCacheSize(20);
        // Any change of scroll state, including the start of a drag, hides the keyboard.
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                hideKeyboard();
            }
        });

        getPresenter().setLoading(true);

        searchBoxView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole current text, including an empty one, goes to setSubreddit on every
                // edit.
                presenter.setSubreddit(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void showOffline() {
        cursorAdapter.clear();
    }

    @Override
    public void showNoNetwork() {

    }

    @Override
    public void showEmpty() {

    }

    public ThreadPresenter getPresenter() {
        return presenter;
    }

    public void setPresenter(final ThreadPresenter presenter) {
        this.presenter = presenter;
        // Reads the arguments on every call, so the createArguments bundle must already be
        // attached; calling this again restores that state again.
        this.presenter.restoreState(getArguments());
    }

}
