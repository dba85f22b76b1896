/*
 * Shows messages in a swipe-to-refresh RecyclerView and hands user actions and bus events to a
 * MessagePresenter, which holds the data and calls back through the SubredditView methods
 * (showContent, refreshView, setRefreshing, onError, onProgress). The presenter is created in O1
 * only when ConnectionUtils.isOffline() is true, so the lifecycle calls check it for null, while
 * event handlers, onRefresh and setRefreshing use it directly. setupViews, run from n2 after
 * binding, creates refreshHelper and adapter, so neither exists before then. The activity's app
 * bar state is kept in savedScrollState: it is written when the fragment is hidden or in k2, and
 * put back when the fragment is shown or in o2.
 */
package com.jalvavik.reddit_sync.ui.fragments;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.activities.MessagingActivity;
import com.jalvavik.reddit_sync.ui.util.animation.recycler.EnterExitAnimator;
import com.jalvavik.reddit_sync.ui.util.animation.recycler.posts.StockDefaultAnimation;
import com.jalvavik.reddit_sync.ui.views.app_bars.PostsAppBarLayout;
import com.jalvavik.reddit_sync.ui.views.monet.MonetSwipeRefreshLayout;
import com.jalvavik.reddit_sync.ui.views.posts.PostsFab;
import com.jalvavik.reddit_sync.ui.views.recycler.MessagingRecyclerView;

import adapters.MessagesAdapter;
import events.FullnameFetcher;
import events.SectionSelectedEvent;
import events.ViewModeEvent;
import app.helpers.DisplayUtils;
import app.helpers.NavBarHelper;
import holders.ComposeHolder;
import app.model.holders.ConfigHolder;
import app.model.holders.ContextHolder;
import app.model.holders.ModelHolder;
import app.model.holders.OptionsHolder;
import app.model.holders.SettingsHolder;
import app.model.holders.StateHolder;
import app.debug.Logger;
import com.squareup.otto.Subscribe;
import app.net.requests.RequestHelper;
import app.comments.ConnectionUtils;
import app.comments.MessagePresenter;
import app.comments.MessagingPresenterImpl;
import app.request.InboxCountRequest;
import app.ui.ErrorSnackbarHelper;
import app.ui.SnackbarStyler;
import events.RefreshEvent;
import events.ScrollToTopEvent;
import holders.AnimatedViewHolder;
import app.ui.view.SubredditView;

public class MessagingFragment extends RedditFragment implements
        SubredditView,
        ErrorSnackbarHelper.ActionCallback,
        MessagingRecyclerView.SectionScrollListener,
        SwipeRefreshLayout.OnRefreshListener {

    // Saved state
    private Parcelable savedScrollState;

    // Views
    @BindView(R.id.fragment_messages_str)
    MonetSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.fragment_messages_recycler)
    MessagingRecyclerView mRecyclerView;

    // Helpers
    protected ErrorSnackbarHelper refreshHelper;

    // Presenter
    protected MessagePresenter presenter;

    // Adapter
    protected MessagesAdapter adapter;

    /**
     * Packs the mode into the arguments Bundle; restoreState and changeMode later read that same
     * Bundle back through getArguments().
     */
    public static MessagingFragment newInstance(int mode) {
        MessagingFragment fragment = new MessagingFragment();
        fragment.setArguments(MessagingPresenterImpl.createArguments(mode));
        return fragment;
    }

    /**
     * Starts the view 30dp lower and transparent, then slides it to rest and fades it in over 300
     * ms. Afterwards it reapplies the fab action and the header, because Y1 runs this each time
     * the fragment is shown again.
     */
    private void animateIn() {
        if (requireView() != null) {
            requireView().setTranslationY(DisplayUtils.dpToPx(30));
            requireView().setAlpha(0.0f);
            requireView().animate().alpha(1.0f).translationY(0.0f)
                    .setDuration(300).setInterpolator(new FastOutSlowInInterpolator()).start();
        }

        resetFab();
        restoreMessages();
    }

    /**
     * Reapplies fab action 2 with a null argument each time the fragment is shown or a section
     * changes; does nothing when the activity has no R.id.fab view.
     */
    private void resetFab() {
        if (getFab() != null) {
            getFab().setAction(2, null);
        }
    }

    /**
     * Points the app bar's lift-on-scroll at this fragment's recycler and rewrites its header with
     * getMessageCountText(); skipped when the activity has no R.id.appbar view.
     */
    private void restoreMessages() {
        if (getAppBar() != null) {
            getAppBar().setLiftOnScrollTargetViewId(R.id.fragment_messages_recycler);
            getAppBar().updateHeader(2, getMessageCountText(), null, null);
        }
    }

    private boolean isNotRemoving() {
        return !isRemoving();
    }

    @Override
    public void onProgress(int progress) {
        // refreshHelper is created in setupViews, so progress can only be shown after the views
        // are wired.
        refreshHelper.showRetrySnackbar(progress);
    }

    /**
     * Always expands the app bar without animation and scrolls to the top. Only when the list was
     * scrolled (offset above zero) does it first capture the recycler state and show a short
     * snackbar whose Restore action returns to that place.
     */
    public void restoreScrollSnackbar() {
        if (mRecyclerView.computeVerticalScrollOffset() > 0) {
            // Stops any fling so the captured state matches a still position.
            mRecyclerView.stopScroll();

            // Remember the current position so it can be restored
            final Parcelable scrollState = mRecyclerView.onSaveInstanceState();

            // Build the snackbar
            Snackbar snackbar = SnackbarStyler.makeSnackbar(getCoordinator(), R.string.fragment_posts_restore_scroll, Snackbar.LENGTH_SHORT);

            // Set the restore action
            snackbar.setAction(R.string.common_restore, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops the scroll started by scrollToTop below, which may still be running,
                    // before jumping back to the captured position.
                    mRecyclerView.stopScroll();
                    mRecyclerView.onRestoreInstanceState(scrollState);
                }
            });

            snackbar.show();
        }
        getAppBar().setExpanded(true, false);
        mRecyclerView.scrollToTop();
    }

    public void setPresenter(MessagePresenter presenter) {
        this.presenter = presenter;
        // Lets the presenter read the mode that newInstance stored in the arguments.
        presenter.restoreState(getArguments());
    }

    public void selectSection(int pos) {
        // Dismisses an error snackbar left over from the previous section before loading the new
        // one.
        refreshHelper.dismiss();
        loadSection(pos);
        resetFab();
        restoreMessages();
    }

    /**
     * Uses both bound views, so it must run after ButterKnife.bind in S1; n2 calls it. The adapter
     * is built with whichever presenter is set at that moment.
     */
    public void setupViews() {
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // The fab and header are reset unless the fragment is being removed, but always when
        // hosted by MessagingActivity.
        if (isNotRemoving() || getActivity() instanceof MessagingActivity) {
            resetFab();
            restoreMessages();
        }

        refreshHelper = new ErrorSnackbarHelper(getActivity(), mSwipeRefreshLayout, this);

        mRecyclerView.setSectionScrollListener(this);
        adapter = new MessagesAdapter(getActivity(), presenter);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void b(RecyclerView recyclerView, int dx, int dy) {
                // Acts only when both the main fab and its auto-hide setting are on: scrolling
                // down (dy > 0) hides the fab, scrolling up shows it, and dy == 0 leaves it
                // unchanged.
                if (SettingsSingleton.settings().mainFab && getFab() != null && SettingsSingleton.settings().mainFabAutohide) {
                    if (dy > 0) {
                        getFab().hide();
                    } else if (dy < 0) {
                        getFab().show();
                    }
                }
            }
        });

        NavBarHelper.addNavBarPadding(getActivity(), mRecyclerView);
        NavBarHelper.addNavBarPadding(getActivity(), mRecyclerView);
    }

    public void loadSection(int pos) {
        // Switches the presenter to section pos, using the same arguments Bundle that holds the
        // mode.
        presenter.changeMode(getArguments(), pos);
    }

    @Override
    public void onSectionScrolled(int lastItem) {

    }

    @Override
    public void O1(Bundle savedInstanceState) {
        super.O1(savedInstanceState);

        // The presenter is created only in this case; otherwise it stays null and the null-checked
        // lifecycle calls below skip it.
        if (ConnectionUtils.isOffline()) {
            setPresenter(new MessagingPresenterImpl(getActivity(), savedInstanceState, this));
        }

        // Notification id 1 is cancelled only on a fresh start, not when the fragment is recreated
        // from saved state.
        if (savedInstanceState == null) {
            // Clear notification
            NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(1);
        }
    }

    @Override
    public View S1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent; the bound views exist from this point on.
        View mRootView = inflater.inflate(getDuration2(), null);
        ButterKnife.bind(this, mRootView);

        return mRootView;
    }

    @Override
    public void T1() {
        super.T1();

        // Kill presenter
        if (presenter != null) {
            // Lets the presenter release its work; skipped when none was created.
            presenter.onDestroy();
        }
    }

    @Override
    public void Y1(boolean hidden) {
        // On hide, dismisses the error snackbar and caches the app bar state. On show, puts that
        // state back and replays the enter animation.
        super.Y1(hidden);

        if (hidden) {
            refreshHelper.dismiss();
        }

        if (getAppBar() != null) {
            if (hidden) {
                savedScrollState = getAppBar().saveState();
                Logger.logDebugWithTag("APPBAR", "Saving messages state: " + savedScrollState);
            } else {
                Logger.logDebugWithTag("APPBAR", "Resuming messages state: " + savedScrollState);
                getAppBar().restoreState(savedScrollState);
            }
        }

        if (!hidden) {
            animateIn();
        }
    }

    @Override
    public void showContent() {
        Logger.logDebugWithTag("MessagingFragment", "Setting enter exit animation");
        // The presenter calls this once content is ready; setDefaultAnimation switches back to
        // StockDefaultAnimation after a view mode change.
        mRecyclerView.setItemAnimator(new EnterExitAnimator());
    }

    @Override
    public void refreshView() {
        // Stops any fling first, then rebinds every item from the presenter's data.
        mRecyclerView.stopScroll();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        presenter.setLoading(false);
    }

    @Override
    public void onRefresh() {
        // Both the swipe gesture and the two refresh bus handlers end here, so a presenter must be
        // set.
        presenter.refresh();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // The swipe spinner is used only for an empty list and the activity's progress view only
        // when items exist. For example, with a count of 0 the spinner shows and the progress view
        // is gone; with a count of 5 it is the reverse. When not refreshing, both are hidden.
        refreshHelper.setRefreshing(refreshing && presenter.getCount() == 0);

        if (getProgressView() != null) {
            getProgressView().setVisibility(refreshing && presenter.getCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onAction() {
        // This is the retry action of the error snackbar; it resumes the presenter.
        presenter.onResume();
    }

    @Override
    public void onError(VolleyError volleyError) {
        refreshHelper.showVolleyError(volleyError);
    }

    @Override
    public void k2(Bundle savedInstanceState) {
        // Saves the presenter state, then the app bar state under the key PostsAppBarLayout. While
        // the fragment is not being removed the state is read fresh from the app bar; otherwise
        // the value last cached by Y1 is kept. A null state is not written.
        super.k2(savedInstanceState);

        if (presenter != null) {
            presenter.saveState(savedInstanceState);
        }

        if (getAppBar() != null) {
            if (isNotRemoving()) {
                savedScrollState = getAppBar().saveState();
                Logger.logDebugWithTag("APPBAR", "Saving live messaging state: " + savedScrollState);
            } else {
                Logger.logDebugWithTag("APPBAR", "Saving cached messaging state: " + savedScrollState);
            }

            if (savedScrollState != null) {
                savedInstanceState.putParcelable("PostsAppBarLayout", savedScrollState);
            } else {
                Logger.logDebugWithTag("APPBAR", "Skipped saving messaging state");
            }
        }
    }

    @Override
    public int getDuration2() {
        // Layout inflated by S1.
        return R.layout.fragment_messages;
    }

    @Override
    public void l2() {
        super.l2();

        if (presenter != null) {
            // Presenter pause and stop are forwarded only when a presenter exists.
            presenter.onPause();
        }
    }

    @Override
    public void m2() {
        super.m2();

        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    public void n2(View view, Bundle savedInstanceState) {
        super.n2(view, savedInstanceState);
        // Views are wired before the presenter is used. Without saved state the presenter is asked
        // to start loading; with saved state the restored data is simply rebound.
        setupViews();

        if (presenter != null) {
            if (savedInstanceState == null) {
                Logger.logDebugWithTag("MessagingFragment", "Requesting new data be loaded");
                presenter.setLoading(true);
            } else {
                Logger.logDebugWithTag("MessagingFragment", "Restoring posts");
                refreshView();
            }
        }

        // An inbox count request is sent on every view creation, whether or not a presenter
        // exists.
        RequestHelper.submitRequest(requireContext(), new InboxCountRequest(requireContext(), null, null));
    }

    public void setDefaultAnimation() {
        Logger.logDebugWithTag("MessagingFragment", "Setting default animation");
        // The stock animator is used while rows are rebuilt after a view mode change.
        mRecyclerView.setItemAnimator(new StockDefaultAnimation());
    }

    @Override
    public void o2(Bundle savedInstanceState) {
        super.o2(savedInstanceState);

        // Reads back the app bar state written by k2 and removes the key so it is not applied
        // twice. It is put back onto the app bar only while the fragment is not being removed.
        if (savedInstanceState != null && savedInstanceState.containsKey("PostsAppBarLayout")) {
            savedScrollState = savedInstanceState.getParcelable("PostsAppBarLayout");
            savedInstanceState.remove("PostsAppBarLayout");
            Logger.logDebugWithTag("APPBAR", "Messaging view state restored: " + savedScrollState);

            // If we're not being removed, put the saved scroll back
            if (isNotRemoving()) {
                getAppBar().restoreState(savedScrollState);
                Logger.logDebugWithTag("APPBAR", "Setting messages view state: " + savedScrollState);
            }
        } else {
            Logger.logDebugWithTag("APPBAR", "Messaging view state was missing: " + savedScrollState);
        }
    }

    /**
     * Each bus handler from here on passes its event's value to one presenter call and needs a
     * non-null presenter.
     */
    @Subscribe
    public void onBlockMessageAuthorEvent(SettingsHolder event) {
        presenter.copyText(event.value);
    }

    @Subscribe
    public void onComposeMessageEvent(ComposeHolder event) {
        presenter.compose();
    }

    @Subscribe
    public void onDeleteMessageAuthorEvent(ConfigHolder event) {
        presenter.deleteMessage(event.value);
    }

    @Subscribe
    public void onMarkMessageViewedEvent(StateHolder holder) {
        presenter.onMessageRead(holder.value);
    }

    @Subscribe
    public void onMessageReplyEvent(OptionsHolder holder) {
        presenter.onMessageEdit(holder.value);
    }

    @Subscribe
    public void onRefreshEvent(RefreshEvent event) {
        // Ignored while not visible, so a hidden messaging fragment does not refresh.
        if (!isVisible()) {
            return;
        }

        onRefresh();
    }

    @Subscribe
    public void onRefreshEvent(FullnameFetcher event) {
        // Unlike the RefreshEvent handler, this one refreshes even when the fragment is not
        // visible.
        onRefresh();
    }

    @Subscribe
    public void onSectionSelected(SectionSelectedEvent event) {
        // Only the visible fragment reacts to a section change.
        if (!isVisible()) {
            return;
        }

        selectSection(event.getSection());
    }

    /**
     * Rebuilds every row for the new view mode. It cancels running holder animations, drops
     * attached and pooled views so no holder laid out for the old mode is reused, resets the
     * layout, rebinds, and then scrolls back to the first visible position captured before the
     * teardown.
     */
    @Subscribe
    public void onUiModeChanged(ViewModeEvent event) {
        setDefaultAnimation();

        int position = mRecyclerView.getFirstVisiblePosition();

        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(mRecyclerView.getChildAt(i));
            if (holder instanceof AnimatedViewHolder) {
                ((AnimatedViewHolder) holder).cancelAnimation();
            }
        }

        mRecyclerView.removeAllViewsInLayout();
        mRecyclerView.removeAllViews();
        mRecyclerView.getRecycledViewPool().clear();
        mRecyclerView.resetLayout();
        mRecyclerView.getAdapter().notifyDataSetChanged();

        mRecyclerView.scrollToPosition(position);
    }

    @Subscribe
    public void onViewMessageAuthorEvent(ContextHolder event) {
        presenter.onMessageShare(event.value);
    }

    @Subscribe
    public void onViewMessageContext(ModelHolder event) {
        presenter.openLink(event.value);
    }

    @Subscribe
    public void scrollToTop(ScrollToTopEvent event) {
        // Only the visible fragment scrolls to the top.
        if (!isVisible()) {
            return;
        }

        restoreScrollSnackbar();
    }

    protected PostsAppBarLayout getAppBar() {
        // Returns null when detached from an activity or when its layout has no R.id.appbar view.
        return getActivity() != null && getActivity().findViewById(R.id.appbar) != null ? (PostsAppBarLayout) getActivity().findViewById(R.id.appbar) : null;
    }

    protected PostsFab getFab() {
        return getActivity() != null && getActivity().findViewById(R.id.fab) != null ? (PostsFab) getActivity().findViewById(R.id.fab) : null;
    }

    protected CoordinatorLayout getCoordinator() {
        // Anchor for the restore-scroll snackbar, looked up in the activity on each call.
        return getActivity().findViewById(R.id.coordinator);
    }

    /**
     * Returns the activity's R.id.progress view. It returns null when the activity is gone, or
     * when this fragment's view is not shown, except inside MessagingActivity, where the progress
     * view is returned even then.
     */
    protected View getProgressView() {
        if (requireView() == null) {
            return null;
        }

        if (!requireView().isShown() && !(getActivity() instanceof MessagingActivity)) {
            return null;
        }

        Logger.logDebug("VIEW: " + getActivity());

        if (getActivity() != null) {
            View view = getActivity().findViewById(R.id.progress);
            Logger.logDebug("VIEW: " + view);
            return view;
        } else {
            return null;
        }
    }

    public String getMessageCountText() {
        // Header text is the presenter's mode as a decimal string; for example, mode 3 gives "3".
        return Integer.toString(presenter.getMode());
    }
}
