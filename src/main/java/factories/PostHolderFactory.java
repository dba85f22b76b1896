package factories;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvavik.reddit_sync.ui.viewholders.posts.card.CardImageHolder;
import com.jalvavik.reddit_sync.ui.viewholders.posts.card.CardLinkHolder;
import com.jalvavik.reddit_sync.ui.viewholders.posts.card.CardSelftextHolder;
import com.jalvavik.reddit_sync.ui.viewholders.posts.slides.SlideImageHolder;
import com.jalvavik.reddit_sync.ui.viewholders.posts.slides.SlideLinkHolder;
import com.jalvavik.reddit_sync.ui.viewholders.posts.slides.SlideSelftextHolder;

import app.parser.PostParser;

import listeners.PostListener;

/**
 * Builds the post row shown at the head of a comment thread, by the post's content type
 * (PostParser.TYPE_*): slides (mode 5) for the full layout, cards (mode 4) for the small one.
 */
public final class PostHolderFactory {
    /** Holder types: the media row, the text row and the link (thumbnail) row. */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_SELFTEXT = 2;
    public static final int TYPE_LINK = 3;

    private PostHolderFactory() {
    }

    /**
     * Images, videos, gifs and albums get the media row, text posts and threads the text row,
     * and links (and anything else) the link row.
     */
    public static int getViewType(int contentType) {
        switch (contentType) {
            case PostParser.TYPE_IMAGE:
            case PostParser.TYPE_VIDEO:
            case PostParser.TYPE_GIF:
            case PostParser.TYPE_ALBUM:
                return TYPE_IMAGE;
            case PostParser.TYPE_TEXT:
            case PostParser.TYPE_THREAD:
                return TYPE_SELFTEXT;
            default:
                return TYPE_LINK;
        }
    }

    /**
     * The small (card) layout sorts posts the same way.
     */
    public static int getSmallViewType(int contentType) {
        return getViewType(contentType);
    }

    /**
     * A slide row of the given type; the callback gets its taps.
     */
    public static RecyclerView.ViewHolder createHolder(Context context, ViewGroup parent, PostListener callback,
            int type, int mode) {
        if (type == TYPE_IMAGE) {
            return SlideImageHolder.create(context, parent, callback, mode);
        } else if (type == TYPE_SELFTEXT) {
            return SlideSelftextHolder.create(context, parent, callback, mode);
        }
        return SlideLinkHolder.create(context, parent, callback, mode);
    }

    /**
     * A card row of the given type. Cards act through a list presenter, which a thread's header
     * has none of, so their taps are not handed on.
     */
    public static RecyclerView.ViewHolder createSmallHolder(Context context, ViewGroup parent, PostListener callback,
            int type, int mode) {
        if (type == TYPE_IMAGE) {
            return CardImageHolder.create(context, parent, null, mode);
        } else if (type == TYPE_SELFTEXT) {
            return CardSelftextHolder.create(context, parent, null, mode);
        }
        return CardLinkHolder.create(context, parent, null, mode);
    }
}
