package sidebar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;

import com.jalvavik.reddit_sync.ui.fragments.SidebarFriendsFragment;
import com.jalvavik.reddit_sync.ui.fragments.SidebarMultiFragment;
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
     * Shows the about page of the given feed, a subreddit or a profile, the trending subreddits
     * for the front page, all and popular, the friends or a multireddit's subreddits; a feed without one changes nothing.
     */
    public void load(String feed) {
        if (feed == null || feed.equals(name)) {
            return;
        }
        // As the drawer screens' other drawer: trending for the front page, all and popular; friends; multis; otherwise the about page
        Fragment page = "all".equals(feed) || "frontpage".equals(feed) || "popular".equals(feed) ? TrendingFragment.newInstance()
                : "friends".equals(feed) ? SidebarFriendsFragment.newInstance()
                : feed.startsWith("multi_") ? SidebarMultiFragment.newInstance(feed)
                : SubredditUtils.isAboutAvailable(feed) ? AboutFragment.newInstance(feed, true) : null;
        if (page != null && FragmentUtils.replaceFragment(FragmentHelper.getBaseActivity(getContext()), page, getId())) {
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
