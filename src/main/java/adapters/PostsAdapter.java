package adapters;

import android.app.Activity;
import android.database.Cursor;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavik.reddit_sync.singleton.UiSingleton;
import com.jalvavik.reddit_sync.ui.viewholders.BaseHolder;
import com.jalvavik.reddit_sync.ui.viewholders.posts.PostCommentHolder;
import com.jalvavik.reddit_sync.ui.viewholders.posts.card.CardImageHolder;
import com.jalvavik.reddit_sync.ui.viewholders.posts.card.CardLinkHolder;
import com.jalvavik.reddit_sync.ui.viewholders.posts.card.CardSelftextHolder;
import com.jalvavik.reddit_sync.ui.viewholders.posts.compact.CompactHolder;
import com.jalvavik.reddit_sync.ui.viewholders.posts.simple.SimpleHolder;
import com.jalvavik.reddit_sync.ui.viewholders.posts.simple_swipe.SimpleSwipeHolder;
import com.jalvavik.reddit_sync.ui.viewholders.posts.slides.SlideCommentHolder;
import com.jalvavik.reddit_sync.ui.viewholders.posts.slides.SlideImageHolder;
import com.jalvavik.reddit_sync.ui.viewholders.posts.slides.SlideLinkHolder;
import com.jalvavik.reddit_sync.ui.viewholders.posts.slides.SlideSelftextHolder;
import com.jalvavik.reddit_sync.ui.viewholders.posts.small_cards.SmallCardHolder;
import com.jalvavik.reddit_sync.ui.views.recycler.PostsRecyclerView;

import app.comments.InboxPresenter;

import holders.ItemHolder;

import listeners.PostListener;

import models.Post;

import org.apache.commons.lang3.StringUtils;

/**
 * The posts of a feed, read from the presenter's cursor, each shown by the row type of the list's
 * view mode (list, compact, cards, slides, swipe...) and, in the card and slide modes, of what the
 * post links to (an image, its own text, or another page). A loading row can follow the posts
 * while the next page loads.
 */
public class PostsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PostListener {
    private static final int KIND_LINK = 0;
    private static final int KIND_IMAGE = 1;
    private static final int KIND_SELFTEXT = 2;
    private static final int KIND_COMMENT = 3;
    private static final int TYPE_FOOTER = 100;

    private final Activity activity;
    private final PostsRecyclerView recyclerView;
    private final InboxPresenter presenter;

    private Cursor cursor;
    private boolean footerShown;

    public PostsAdapter(Activity activity, PostsRecyclerView recyclerView, InboxPresenter presenter) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.presenter = presenter;
    }

    public Cursor getCursor() {
        return cursor;
    }

    /**
     * Shows the posts of a new cursor; the loading row goes away.
     */
    public void setCursor(Cursor cursor) {
        this.cursor = cursor;
        this.footerShown = false;
        notifyDataSetChanged();
    }

    public void setFooterShown(boolean shown) {
        if (footerShown != shown) {
            footerShown = shown;
            notifyDataSetChanged();
        }
    }

    public int getPostCount() {
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    public Post getPost(int position) {
        return Post.fromCursor(cursor, position);
    }

    @Override
    public int getItemCount() {
        return getPostCount() + (footerShown ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= getPostCount()) {
            return TYPE_FOOTER;
        }
        // The view mode is part of the type, so rows made for another mode are not reused
        return recyclerView.getUiMode() * 10 + kindOf(getPost(position));
    }

    /**
     * Comments (on profiles and saved lists) are comments, self posts are text, direct pictures
     * and hosted videos (their preview, with the inline player over it) are images, the rest are
     * links.
     */
    private static int kindOf(Post post) {
        if (post.getType() == Post.TYPE_COMMENT) {
            return KIND_COMMENT;
        }
        String domain = StringUtils.defaultString(post.getDomain());
        String url = StringUtils.defaultString(post.getUrl()).toLowerCase();
        if (domain.startsWith("self.")) {
            return KIND_SELFTEXT;
        }
        if (domain.equals("i.redd.it") || domain.equals("i.imgur.com") || url.endsWith(".jpg")
                || url.endsWith(".jpeg") || url.endsWith(".png") || url.endsWith(".gif") || url.endsWith(".webp")
                || StringUtils.isNotEmpty(post.getVideoUrl())) {
            return KIND_IMAGE;
        }
        return KIND_LINK;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return createFooter(parent);
        }
        int mode = viewType / 10;
        int kind = viewType % 10;
        if (kind == KIND_COMMENT) {
            return UiSingleton.isSlides(mode) ? SlideCommentHolder.createHolder(activity, parent, this, mode)
                    : PostCommentHolder.create(activity, parent, presenter, mode);
        } else if (UiSingleton.isListLike(mode)) {
            return CompactHolder.create(activity, parent, presenter, mode);
        } else if (UiSingleton.isSmallCards(mode)) {
            return SmallCardHolder.create(activity, parent, presenter, mode);
        } else if (UiSingleton.isCards(mode)) {
            if (kind == KIND_IMAGE) {
                return CardImageHolder.create(activity, parent, presenter, mode);
            } else if (kind == KIND_SELFTEXT) {
                return CardSelftextHolder.create(activity, parent, presenter, mode);
            }
            return CardLinkHolder.create(activity, parent, presenter, mode);
        } else if (UiSingleton.isSlides(mode)) {
            if (kind == KIND_IMAGE) {
                return SlideImageHolder.create(activity, parent, this, mode);
            } else if (kind == KIND_SELFTEXT) {
                return SlideSelftextHolder.create(activity, parent, this, mode);
            }
            return SlideLinkHolder.create(activity, parent, this, mode);
        } else if (UiSingleton.isSwipe(mode)) {
            return SimpleSwipeHolder.create(activity, parent, presenter, mode);
        }
        return SimpleHolder.create(activity, parent, presenter);
    }

    private static RecyclerView.ViewHolder createFooter(ViewGroup parent) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = Math.round(16 * parent.getResources().getDisplayMetrics().density);
        frame.setPadding(padding, padding, padding, padding);
        ProgressBar progress = new ProgressBar(parent.getContext());
        progress.setIndeterminate(true);
        frame.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return new RecyclerView.ViewHolder(frame) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position >= getPostCount()) {
            return;
        }
        Post post = getPost(position);
        if (holder instanceof ItemHolder) {
            ((ItemHolder) holder).bind(post, position);
        } else if (holder instanceof BaseHolder) {
            ((BaseHolder) holder).bind(post, position);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof ItemHolder) {
            ((ItemHolder) holder).onRecycle();
            ((ItemHolder) holder).recycle();
        } else if (holder instanceof BaseHolder) {
            ((BaseHolder) holder).onRecycled();
        }
    }

    // PostListener, for the slide rows. In the presenter, openWithTransition opens a post (its
    // link, or the thread of a text post), onHide opens the thread and onUnfavorite hides or
    // unhides, as the other rows' buttons call them: the row and its chip open the thread, as
    // the cards' and list rows do, and the link preview or picture opens what it shows.

    @Override
    public void onPostClicked(Pair<View, String>[] transitionViews, Post post) {
        presenter.openWithTransition(transitionViews, post);
    }

    @Override
    public void onPostClicked(Post post) {
        presenter.onHide(post);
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
}
