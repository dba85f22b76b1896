package holders;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import app.comments.InboxPresenter;
import app.comments.PostActions;
import app.comments.ThreadPresenter;
import app.helpers.FragmentHelper;
import app.player.InlineExoPlayerView;

import models.Post;
import postholders.BasePostHolder;

/**
 * Base of the holders that show one post or comment (both are Posts). It keeps the bound item and
 * its position, the view mode it was built for and the presenter that acts on it; the hooks below
 * do nothing here and are filled in by the holders that need them.
 */
public abstract class ItemHolder extends BasePostHolder {
    /**
     * The bound post or comment, set by bind.
     */
    protected Post item;

    private final int mode;
    private int boundPosition = RecyclerView.NO_POSITION;
    private PostActions actions;

    public ItemHolder(Context context, View itemView) {
        this(context, itemView, 0);
    }

    public ItemHolder(Context context, View itemView, int mode) {
        super(context, itemView, mode);
        this.mode = mode;
        // Binds the row's views for every post holder; the holders use them from their constructors.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Keeps the item and its position and hides the optional views (the row may have shown another
     * post's). Subclasses call this first and then fill their views.
     */
    public void bind(Post post, int position) {
        this.item = post;
        this.boundPosition = position;
        hideOptionalViews();
    }

    /**
     * Runs after bind when the holder is shown outside a list.
     */
    public void finishBinding() {
    }

    public Post getPost() {
        return item;
    }

    public Post getComment() {
        return item;
    }

    public Post getItem() {
        return item;
    }

    public boolean hasPost() {
        return item != null;
    }

    public int getBoundPosition() {
        return boundPosition;
    }

    /**
     * The view mode (list source) the holder was built for.
     */
    public int getMode() {
        return mode;
    }

    public int getSource() {
        return mode;
    }

    public Context getContext() {
        return context;
    }

    public FragmentManager getFragmentManager() {
        return FragmentHelper.getFragmentManager(context);
    }

    public PostActions getActions() {
        return actions;
    }

    public void setActions(PostActions actions) {
        this.actions = actions;
    }

    public void setPostActions(PostActions actions) {
        setActions(actions);
    }

    public PostActions getPostActions() {
        return actions;
    }

    public PostActions getCallback() {
        return actions;
    }

    public void setCallback(PostActions actions) {
        setActions(actions);
    }

    /**
     * True when the holder shows the post at the head of its comment thread.
     */
    public boolean isInComments() {
        return actions instanceof ThreadPresenter;
    }

    public boolean isSinglePost() {
        return isInComments();
    }

    public boolean isSingleView() {
        return isInComments();
    }

    /**
     * Posts are shown in full (not cut short) on their own thread.
     */
    public boolean isExpanded() {
        return isInComments();
    }

    /**
     * The subreddit name is shown on posts in feeds, not on a thread.
     */
    public boolean shouldShowSubreddit() {
        return actions instanceof InboxPresenter;
    }

    public boolean showSubreddit() {
        return shouldShowSubreddit();
    }

    /**
     * Whether the subreddit icon is shown beside the post.
     */
    protected boolean shouldShowSubview() {
        return shouldShowSubreddit();
    }

    /**
     * True while the list holding this row is being scrolled or flung.
     */
    public boolean isScrolling() {
        ViewParent parent = itemView.getParent();
        return parent instanceof RecyclerView
                && ((RecyclerView) parent).getScrollState() != RecyclerView.SCROLL_STATE_IDLE;
    }

    // Hooks for subclasses.

    public void recycle() {
    }

    public void onRecycle() {
    }

    public void onDetach() {
    }

    public void onUnbind() {
    }

    public void reset() {
    }

    public void collapse() {
    }

    public void disableViews() {
    }

    public void disableButtons() {
    }

    /**
     * For a row shown as a preview (the settings sample): its views and buttons are disabled.
     */
    public void disableInteraction() {
        disableViews();
        disableButtons();
    }

    public void hideButtons() {
    }

    /**
     * Hides the parts of the row that are shown only in some modes.
     */
    public void hideOptionalViews() {
    }

    public boolean isImageVisible() {
        return false;
    }

    /**
     * The inline player shown in the row, or null.
     */
    public InlineExoPlayerView getMediaView() {
        return null;
    }

    public void addMediaView(InlineExoPlayerView inlineExoPlayerView) {
    }

    public InlineExoPlayerView getVideoView() {
        return getMediaView();
    }

    public boolean canAutoplay() {
        return false;
    }

    public void attachVideoView(InlineExoPlayerView inlineExoPlayerView) {
        addMediaView(inlineExoPlayerView);
    }
}
