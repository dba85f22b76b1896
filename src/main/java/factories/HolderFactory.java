package factories;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvavik.reddit_sync.ui.viewholders.posts.card.CardImageHolder;
import com.jalvavik.reddit_sync.ui.viewholders.posts.card.CardLinkHolder;
import com.jalvavik.reddit_sync.ui.viewholders.posts.card.CardSelftextHolder;
import com.jalvavik.reddit_sync.ui.viewholders.posts.compact.CompactHolder;
import com.jalvavik.reddit_sync.ui.viewholders.posts.small_cards.SmallCardHolder;

import app.comments.PostActions;
import app.parser.PostParser;

/**
 * Builds the post rows of a feed outside a list adapter (the onboarding preview), by the post's
 * content type (PostParser.TYPE_*) and the UI mode: cards (4), small cards (3) and the list-like
 * modes (0 to 2).
 */
public final class HolderFactory {
    /** Row types, as the comment thread's head row counts them. */
    public static final int TYPE_LINK = PostHolderFactory.TYPE_LINK;
    public static final int TYPE_IMAGE = PostHolderFactory.TYPE_IMAGE;
    public static final int TYPE_SELFTEXT = PostHolderFactory.TYPE_SELFTEXT;

    private HolderFactory() {
    }

    /**
     * Cards sort posts as the thread's head row does: media, text or link.
     */
    public static int getCardViewType(int postType) {
        return PostHolderFactory.getViewType(postType);
    }

    /**
     * The list rows and small cards show every post in one row layout, with a thumbnail, so text
     * posts are told apart from the rest only.
     */
    public static int getListViewType(int postType) {
        if (postType == PostParser.TYPE_TEXT || postType == PostParser.TYPE_THREAD) {
            return TYPE_SELFTEXT;
        }
        return TYPE_LINK;
    }

    /**
     * A card of the given type in the given UI mode; the actions get its taps (null for none).
     */
    public static RecyclerView.ViewHolder createCardHolder(Context context, ViewGroup parent, PostActions actions,
            int viewType, int mode) {
        if (viewType == TYPE_IMAGE) {
            return CardImageHolder.create(context, parent, actions, mode);
        } else if (viewType == TYPE_SELFTEXT) {
            return CardSelftextHolder.create(context, parent, actions, mode);
        }
        return CardLinkHolder.create(context, parent, actions, mode);
    }

    /**
     * A small card; one layout serves every type, drawn in the small cards mode (3).
     */
    public static RecyclerView.ViewHolder createSmallCardHolder(Context context, ViewGroup parent, PostActions actions,
            int viewType) {
        return SmallCardHolder.create(context, parent, actions, 3);
    }

    /**
     * A list row (list, compact or smaller cards, as the mode says); one layout serves every type.
     */
    public static RecyclerView.ViewHolder createListHolder(Context context, ViewGroup parent, PostActions actions,
            int viewType, int mode) {
        return CompactHolder.create(context, parent, actions, mode);
    }
}
