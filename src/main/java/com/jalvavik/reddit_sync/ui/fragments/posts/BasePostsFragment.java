/*
 * Abstract base for post lists that hands loading to an InboxPresenter and reports status through
 * an ErrorSnackbarHelper built on the swipe-refresh layout. Both factories create a
 * VerticalPostsFragment whose arguments carry subreddit, access, sort, ui_mode and toolbar, and
 * setPresenter feeds these into the presenter. onCreateView binds the views and creates the
 * helper, and onViewCreated starts either a live request or a cursor refresh. The lifecycle hooks
 * forward to the presenter behind null checks. Several presenter callbacks each show one fixed
 * message through the helper, and bindCursor stores the cursor that hasPosts reads.
 */
package com.jalvavik.reddit_sync.ui.fragments.posts;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.activities.SwipeActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.EditFragment;
import com.jalvavik.reddit_sync.ui.fragments.RedditFragment;

import app.comments.ConnectionUtils;
import app.comments.InboxPresenter;
import app.comments.PostsPresenterImpl;
import app.debug.Logger;
import app.helpers.ConnectivityHelper;
import app.helpers.TitleFormatter;
import app.prefs2.SubredditSorts;
import app.prefs2.SubredditViews;
import app.ui.ErrorSnackbarHelper;
import app.ui.SnackbarStyler;
import app.ui.ToastUtils;
import app.ui.view.SearchView;
import app.video.VideoPlayerControls;
import app.fonts.SubredditUtils;
import models.Post;

public abstract class BasePostsFragment extends RedditFragment implements SearchView,
        ErrorSnackbarHelper.ActionCallback {

    /**
     * Set by BasePostsFragment_ViewBinding and handed to the helper in onCreateView.
     */
    @BindView
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Last cursor passed to bindCursor; null before the first load and after resetAdapter.
     */
    protected Cursor cursor;

    /**
     * Null until setPresenter runs. getSubreddit, getSort, getAccess, getUiMode and
     * changeSubreddit use it without a check.
     */
    protected InboxPresenter presenter;

    /**
     * Created in onCreateView, so the many methods that call it unchecked need the view to have
     * been created.
     */
    protected ErrorSnackbarHelper helper;

    protected Bundle savedState;

    /**
     * The stored sort pair is split into access (first) and sort (second), and ui_mode comes from
     * the subreddit's stored view setting.
     */
    public static BasePostsFragment newInstanceWithToolbar(String subreddit, boolean showToolbar) {
        BasePostsFragment fragment = new VerticalPostsFragment();

        Bundle args = new Bundle();
        args.putString("subreddit", subreddit);

        Pair<String, String> sort = SubredditSorts.getSort(subreddit);
        String access = sort.first;
        String subSort = sort.second;
        int uiMode = SubredditViews.getViews(subreddit);

        args.putString("access", access);
        args.putString("sort", subSort);
        args.putInt("ui_mode", uiMode);
        args.putBoolean("toolbar", showToolbar);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Same arguments as newInstanceWithToolbar, except that ui_mode is fixed at 8 and the toolbar
     * is off, whatever the stored view setting is.
     */
    public static BasePostsFragment newInstance(String subreddit) {
        BasePostsFragment fragment = new VerticalPostsFragment();

        Bundle args = new Bundle();
        args.putString("subreddit", subreddit);

        Pair<String, String> sort = SubredditSorts.getSort(subreddit);
        String access = sort.first;
        String subSort = sort.second;

        args.putString("access", access);
        args.putString("sort", subSort);
        args.putInt("ui_mode", 8);
        args.putBoolean("toolbar", false);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onProgress(int status) {
        helper.showRetrySnackbar(status);
    }

    /** True while an error or retry message is showing. */
    public boolean hasNotification() {
        return helper != null && helper.isShowing();
    }

    /** The back key first closes a showing message; true when it was used up. */
    public boolean handleBackPressed() {
        if (hasNotification()) {
            helper.dismissIfShown();
            return true;
        }
        return false;
    }

    public String getSubreddit() {
        return presenter.getQuery();
    }

    public int getUiMode() {
        // The presenter's page count serves as the UI mode, and changeSubreddit compares it with
        // the target mode.
        return presenter.getPageCount();
    }

    public boolean hasPosts() {
        // A missing cursor counts as no posts, the same as an empty one.
        if (cursor == null) {
            return false;
        } else {
            return cursor.getCount() > 0;
        }
    }

    public void setPresenter(InboxPresenter presenter) {
        this.presenter = presenter;
        // Arguments are read at once, so they must already be set, as both factories do.
        this.presenter.restoreState(getArguments());
    }

    @Override
    public void loadMore() {
        // With the nsfwRecents setting on, the host window gets FLAG_SECURE, which keeps its
        // content out of screenshots. showOffline clears the flag. A missing activity or window is
        // logged, not thrown.
        if (SettingsSingleton.settings().nsfwRecents) {
            try {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    public void reloadSubreddit(String access, String sort) {
        helper.dismiss();

        presenter.loadFilter(getArguments(), access, sort);
    }

    @Override
    public void setQuery(String query) {
        // Forwarded only when the host implements VideoPlayerControls; otherwise the query is
        // dropped.
        if (getActivity() instanceof VideoPlayerControls) {
            ((VideoPlayerControls) getActivity()).loadUrl(query);
        }
    }

    public void changeSubreddit(String subreddit) {
        helper.dismiss();

        Pair<String, String> sort = SubredditSorts.getSort(subreddit);

        String access = sort.first;
        String subSort = sort.second;

        // For special subreddits the stored sort is ignored and the presenter's current filter and
        // name are kept.
        if (SubredditUtils.isSpecial(subreddit)) {
            access = presenter.getFilter();
            subSort = presenter.getName();
        }

        // Update layout if required

        int uiMode = SubredditViews.getViews(subreddit);

        if (getActivity() instanceof SwipeActivity) {
            uiMode = 8;
        }

        // Example: page count 8 and stored view 2 outside a SwipeActivity differ, so the list is
        // emptied, the presenter reset, onUiModeChanged2(2) called, and then the search runs.
        // Equal modes search directly.
        boolean recreateAdapter = presenter.getPageCount() != uiMode;

        if (recreateAdapter) {
            resetAdapter();
            presenter.reset();
            onUiModeChanged2(uiMode);
            presenter.search(getArguments(), subreddit, access, subSort);
        } else {
            presenter.search(getArguments(), subreddit, access, subSort);
        }
    }

    /** Empties the list before the layout mode changes. */
    protected void resetAdapter() {
        bindCursor(null);
    }

    /**
     * Hook with no behaviour here; it receives the new mode before the search starts.
     */
    public void onUiModeChanged2(int ui_mode) {

    }

    protected CoordinatorLayout getCoordinatorLayout() {
        // Looked up in the host activity's view tree, so it is null if that activity has no
        // coordinator.
        return getActivity().findViewById(R.id.coordinator);
    }

    public void onViewInflated() {
    }

    public Snackbar showRestoreScrollSnackbar(final Runnable restoreScroll) {
        final Snackbar snackbar = SnackbarStyler.makeSnackbar(getCoordinatorLayout(), R.string.fragment_posts_restore_scroll, Snackbar.LENGTH_LONG);
        snackbar.getView().setId(R.id.snackbar);
        snackbar.setAction(R.string.common_restore, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posting defers restoreScroll to the view's message queue instead of running it
                // inside the click handler.
                view.post(restoreScroll);
            }
        });
        snackbar.show();
        return snackbar;
    }


    // Subclasses can override this to do things on cursors loaded
    protected void onCursorLoaded(Cursor cursor) {

    }

    @Override
    public void O1(Bundle savedInstanceState) {
        super.O1(savedInstanceState);

        if (ConnectionUtils.isOffline()) {
            // A presenter is created here only when offline; otherwise presenter stays whatever
            // setPresenter was given, or null.
            setPresenter(new PostsPresenterImpl(getActivity(), savedInstanceState, this));
        }
    }


    @Override
    public void setFilters(boolean sortChange, boolean select) {
        // The refresh spinner shows only when select is true and the list has no posts yet.
        helper.setRefreshing(!hasPosts() && select);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(getLayoutId(), null);
        ButterKnife.bind(this, layout);

        // Allow subclasses to do things
        onViewInflated();

        helper = new ErrorSnackbarHelper(getActivity(), mSwipeRefreshLayout, this);

        return layout;
    }

    @Override
    public void T1() {
        super.T1();

        // Both are null-checked because these can be missing if the view was never created or no
        // presenter was set.
        if (helper != null) {
            helper.dismissIfShown();
        }

        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void clearSelection() {
        helper.showMessage("Comments opened in the background");
    }

    @Override
    public void e2() {
        if (presenter != null) {
            // presenter.start runs before super.e2, which marks the fragment paused and
            // unregisters it from the bus.
            presenter.start();
        }
        super.e2();
    }

    @Override
    public void bindCursor(Cursor cursor) {
        this.cursor = cursor;

        onCursorLoaded(cursor);
    }

    @Override
    public void hideLoading() {
        Logger.logDebug("Showing the offline notification: " + helper.isShowing());

        // The offline message appears only when no other message is showing, so it never replaces
        // an error. Its Refresh action calls presenter.refresh.
        if (!helper.isShowing()) {
            helper.showSnackbar(R.string.common_offline, R.string.common_refresh, new ErrorSnackbarHelper.ActionCallback() {
                @Override
                public void onAction() {
                    presenter.refresh();
                }
            });
        }
    }

    @Override
    public void onAction() {
        // Action for the helper's own snackbars, since this fragment was passed to the helper as
        // callback. Those with their own callback, such as the offline one, skip it.
        presenter.onResume();
    }

    @Override
    public void j2() {
        super.j2();
    }


    @Override
    public boolean hasMore() {
        // Same test as hasNotification, but with no null check on helper.
        return helper.isShowing();
    }

    @Override
    public void onError(VolleyError error) {
        helper.showVolleyError(error);
    }

    @Override
    public void k2(Bundle savedInstanceState) {
        if (presenter != null) {
            presenter.saveState(savedInstanceState);
        }

        super.k2(savedInstanceState);
    }


    // Allow custom layouts via inheritance
    @Override
    public int getLayoutId() {
        // onCreateView inflates this id and getDuration2 returns it, so a subclass without an
        // override fails as soon as its view is created.
        throw new RuntimeException("You should overrride this");
    }

    @Override
    public void l2() {
        super.l2();

        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void m2() {
        // Presenter stops before super.m2, the reverse of l2, where presenter.onPause runs after
        // super.
        if (presenter != null) {
            presenter.onStop();
        }

        super.m2();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (presenter != null) {
            showEmpty();

            // A fresh start while online requests live data. A recreated or offline fragment
            // refreshes from the stored cursor instead. showEmpty does nothing here unless
            // overridden.
            if (savedInstanceState == null && ConnectivityHelper.isOnline(getActivity())) {
                Logger.logDebug("Requesting live");
                presenter.setEnabled(true);
            } else {
                Logger.logDebug("Loading cursor");
                presenter.onRefresh();
            }
        }
    }

    @Override
    public void o2(Bundle savedInstanceState) {
        super.o2(savedInstanceState);

        // Only kept for subclasses; nothing in this class reads it.
        savedState = savedInstanceState;
    }

    @Override
    public void onHide(final Post post) {
        final Snackbar snackbar = SnackbarStyler.makeSnackbar(getCoordinatorLayout(),
                R.string.common_hidden, Snackbar.LENGTH_LONG);

        snackbar.getView().setId(R.id.snackbar);

        snackbar.setAction("Undo", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Undo hands the same post back through presenter.onSave.
                presenter.onSave(post);
            }
        });
        snackbar.show();
    }

    @Override
    public void restoreScroll() {
        helper.showRetrySnackbar(R.string.fragment_posts_sub_nsfw);
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showOffline() {
        if (SettingsSingleton.settings().nsfwRecents) {
            try {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    public String getAccess() {
        return presenter.getFilter();
    }

    @Override
    public void refreshView() {
        helper.showSnackbar(R.string.fragment_posts_sub_private, R.string.common_message_mods, new ErrorSnackbarHelper.ActionCallback() {
            @Override
            public void onAction() {
                String title = TitleFormatter.getDisplayTitle(getSubreddit(), false);

                // Logged-in users get a message editor addressed to "/r/" plus the display title,
                // shown as a child fragment; others see an error toast.
                if (AccountSingleton.getInstance().isLoggedIn()) {
                    EditFragment.newMessageTo("/r/" + title).show(getChildFragmentManager(), "EditFragment");
                } else {
                    ToastUtils.showToast(requireContext(), R.string.common_generic_error_logged_out);
                }
            }
        });
    }

    public Cursor getCursor() {
        return cursor;
    }

    @Override
    public void clearCache() {
        helper.showRetrySnackbar(R.string.fragment_posts_sub_invalid);
    }

    public InboxPresenter getPresenter() {
        return presenter;
    }

    public int getPostsLayoutType() {
        // The header and the fab take 1 for a user's feeds and 3 for the moderator's; other feeds,
        // multireddits among them, are listings (0).
        if (SubredditUtils.isModerator(getSubreddit())) {
            return 3;
        } else if (SubredditUtils.isUser(getSubreddit())) {
            return 1;
        }
        return 0;
    }

    public String getSort() {
        return presenter.getName();
    }

    /** The menu's hide item: hides the posts already read from the list shown. */
    public void toggleHidden() {
        presenter.clearResults();
    }
}
