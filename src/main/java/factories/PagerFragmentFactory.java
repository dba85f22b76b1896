package factories;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jalvavik.reddit_sync.ui.fragments.posts.pager.AbstractPagerFragment;
import com.jalvavik.reddit_sync.ui.fragments.posts.pager.PagerImageFragment;
import com.jalvavik.reddit_sync.ui.fragments.posts.pager.PagerLinkFragment;
import com.jalvavik.reddit_sync.ui.fragments.posts.pager.PagerSelftextFragment;

import app.comments.InboxPresenter;
import app.parser.PostParser;
import models.Post;

/**
 * Builds the horizontal pager's page for one post: a media page for images, GIFs, videos and
 * albums, a text page for self posts and threads, and a link page for the rest.
 */
public final class PagerFragmentFactory {

    private PagerFragmentFactory() {
    }

    /** The page carries the post as "Post" and whether the text and buttons show as "CHROME_VISIBLE". */
    public static Fragment create(InboxPresenter presenter, Post post, boolean chromeVisible) {
        AbstractPagerFragment fragment;
        switch (post.getPostType()) {
            case PostParser.TYPE_IMAGE:
            case PostParser.TYPE_GIF:
            case PostParser.TYPE_VIDEO:
            case PostParser.TYPE_ALBUM:
                fragment = new PagerImageFragment();
                break;
            case PostParser.TYPE_TEXT:
            case PostParser.TYPE_THREAD:
                fragment = new PagerSelftextFragment();
                break;
            default:
                fragment = new PagerLinkFragment();
                break;
        }

        Bundle args = new Bundle();
        args.putSerializable("Post", post);
        args.putBoolean("CHROME_VISIBLE", chromeVisible);
        fragment.setArguments(args);
        return fragment;
    }
}
