package app.adapters;

import android.app.Activity;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvavik.reddit_sync.ui.viewholders.comments.CommentFooterHolder;
import com.jalvavik.reddit_sync.ui.viewholders.comments.CommentHeaderHolder;
import com.jalvavik.reddit_sync.ui.viewholders.comments.CommentHolder;
import com.jalvavik.reddit_sync.ui.views.comments.CommentRow;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomLoadingTextView;
import com.jalvavik.reddit_sync.pro.R;

import app.ui.MonetColors;
import holders.AnimatedViewHolder;

import app.comments.ThreadPresenter;

import listeners.CommentsListener;
import models.Post;

/**
 * The thread, one row per row of the cursor (the post as its header, then a comment or a "more
 * comments" row each), and a footer after them. A comment the presenter has selected (as a
 * permalink's) is highlighted. The header's post row hands its taps on to the presenter.
 */
public class CommentSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CommentsListener {
    private static final int TYPE_COMMENT = 0;
    private static final int TYPE_HIGHLIGHTED = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_MORE = 3;
    private static final int TYPE_HEADER = 4;

    private final Activity activity;
    private final ThreadPresenter presenter;
    private Cursor cursor;

    public CommentSearchAdapter(Activity activity, ThreadPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        // The comment search joins it to its padding row with stable ids (ConcatAdapter).
        setHasStableIds(true);
    }

    /** A row's id: its thing's id; the footer's is none of theirs. */
    @Override
    public long getItemId(int position) {
        return position < getCursorCount() ? Post.fromCursor(cursor, position).getId().hashCode() : Long.MIN_VALUE;
    }

    /** The post whose comments are listed. */
    public Post getPost() {
        return presenter.getSelectedItem();
    }

    /**
     * Shows a new cursor and returns the old one, left open.
     */
    public Cursor swapCursor(Cursor newCursor) {
        Cursor old = cursor;
        cursor = newCursor;
        notifyDataSetChanged();
        return old;
    }

    /**
     * Shows a new cursor and closes the old one.
     */
    public void changeCursor(Cursor newCursor) {
        Cursor old = swapCursor(newCursor);
        if (old != null && old != newCursor && !old.isClosed()) {
            old.close();
        }
    }

    /**
     * Empties the list.
     */
    public void clear() {
        swapCursor(null);
    }

    public void refreshAll() {
        notifyDataSetChanged();
    }

    public int getCursorCount() {
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    public int getCommentCount() {
        return getCursorCount();
    }

    /**
     * The position of the last row, or -1 when there is none.
     */
    public int getLastPosition() {
        return getItemCount() - 1;
    }

    @Override
    public int getItemCount() {
        int count = getCursorCount();
        return count > 0 ? count + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= getCursorCount()) {
            return TYPE_FOOTER;
        }
        // A "more comments" row has no author, so only comment rows can be highlighted.
        Post row = Post.fromCursor(cursor, position);
        if (row.getType() == Post.TYPE_MORE) {
            return TYPE_MORE;
        }
        if (position == 0 && row.getType() != Post.TYPE_COMMENT) {
            return TYPE_HEADER;
        }
        return row.getType() == Post.TYPE_COMMENT && presenter.isSelected(row) ? TYPE_HIGHLIGHTED : TYPE_COMMENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return CommentFooterHolder.create(activity, parent, presenter);
        } else if (viewType == TYPE_MORE) {
            return new MoreHolder(activity, LayoutInflater.from(activity).inflate(R.layout.holder_comment_more, parent, false));
        } else if (viewType == TYPE_HEADER) {
            return CommentHeaderHolder.create(activity, parent, this);
        } else if (viewType == TYPE_HIGHLIGHTED) {
            return CommentHolder.createHighlighted(activity, parent, presenter);
        }
        return CommentHolder.create(activity, parent, presenter);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommentFooterHolder) {
            ((CommentFooterHolder) holder).bind(presenter);
        } else if (holder instanceof CommentHeaderHolder) {
            ((CommentHeaderHolder) holder).bindComment(this);
        } else if (holder instanceof MoreHolder) {
            ((MoreHolder) holder).bind(Post.fromCursor(cursor, position), position);
        } else if (holder instanceof CommentHolder) {
            ((CommentHolder) holder).bindComment(Post.fromCursor(cursor, position));
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof CommentHolder) {
            ((CommentHolder) holder).recycle();
        }
    }

    // CommentsListener, for the header: the thread's post and chosen sort; its post row's taps go
    // to the presenter as a feed's do (openWithTransition opens the link, onHide the comments).

    @Override
    public String getSort() {
        return presenter.getName();
    }

    @Override
    public boolean isEmbedded() {
        return false;
    }

    @Override
    public boolean isInDialog() {
        return false;
    }

    @Override
    public boolean isInPopup() {
        return false;
    }

    @Override
    public void onPostClicked(androidx.core.util.Pair<View, String>[] transitionViews, Post post) {
        presenter.openWithTransition(transitionViews, post);
    }

    @Override
    public void onOpenComments(Post post) {
        presenter.onHide(post);
    }

    @Override
    public void openComments(Post post) {
        presenter.onHide(post);
    }

    @Override
    public void onPostHidden(Post post) {
        presenter.onUnfavorite(post);
    }

    /**
     * A "more" row: the comments the site left out, loaded in place on a tap, or, for a thread
     * that goes deeper than the site sends, that thread opened on its own screen.
     */
    class MoreHolder extends AnimatedViewHolder {
        final CommentRow row;
        final CustomLoadingTextView text;

        MoreHolder(Activity activity, View view) {
            super(activity, view);
            row = (CommentRow) view;
            text = (CustomLoadingTextView) row.getChildAt(0);
            text.setTextColor(MonetColors.getLinkColorCurrent());
        }

        void bind(final Post more, int position) {
            row.bindRow(position, more.getLevel(), false, true, false);
            text.stopLoading();
            text.setText(more.hasMore() ? "Load more comments (" + more.childCount + ")" : "Continue this thread");
            row.setOnClickListener(v -> {
                if (more.hasMore()) {
                    text.startLoading(true);
                    presenter.onHideComment(more);
                } else {
                    presenter.onExpand(more);
                }
            });
        }
    }
}
