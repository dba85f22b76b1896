package sidebar;

import android.content.Context;
import android.util.AttributeSet;

import com.jalvavik.reddit_sync.ui.fragments.TrendingFragment;
import com.jalvavik.reddit_sync.ui.fragments.sidebar.AboutFragment;
import com.jalvavik.reddit_sync.ui.views.drawer.DrawerContentFrameLayout;

import app.fonts.SubredditUtils;
import app.helpers.FragmentHelper;
import app.helpers.FragmentUtils;

/**
 * The side panel (end drawer or panel, in the drawers' panel colour): it shows the about page, or the trending subreddits, of
 * the feed that the list loaded (load), which the About chip opens, and is closed again (collapse).
 * It starts closed.
 */
public class SidebarLayout extends DrawerContentFrameLayout {
    private String name;

    public SidebarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /**
     * Shows the about page of the given feed, a subreddit or a profile, or the trending subreddits
     * for the front page, all and popular; a feed without one changes nothing.
     */
    public void load(String feed) {
        // The front page, all and popular get the trending subreddits, as the drawer screens' other drawer does
        boolean trending = "all".equals(feed) || "frontpage".equals(feed) || "popular".equals(feed);
        if (feed == null || feed.equals(name) || !trending && !SubredditUtils.isAboutAvailable(feed)) {
            return;
        }
        if (FragmentUtils.replaceFragment(FragmentHelper.getBaseActivity(getContext()),
                trending ? TrendingFragment.newInstance() : AboutFragment.newInstance(feed, true), getId())) {
            name = feed;
            setVisibility(VISIBLE);
        }
    }

    public boolean isExpanded() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Closes the panel; the next load shows its page again.
     */
    public void collapse() {
        name = null;
        setVisibility(GONE);
    }
}
