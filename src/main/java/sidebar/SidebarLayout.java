package sidebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jalvavik.reddit_sync.ui.fragments.sidebar.AboutFragment;

import app.fonts.SubredditUtils;
import app.helpers.FragmentHelper;
import app.helpers.FragmentUtils;

/**
 * The side panel (end drawer or panel): it shows the about page of the feed that the list loaded
 * (load), which the About chip opens, and is closed again (collapse). It starts closed.
 */
public class SidebarLayout extends FrameLayout {
    private String name;

    public SidebarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /**
     * Shows the about page of the given feed, a subreddit or a profile; a feed without one
     * changes nothing.
     */
    public void load(String feed) {
        if (feed == null || feed.equals(name) || !SubredditUtils.isAboutAvailable(feed)) {
            return;
        }
        if (FragmentUtils.replaceFragment(FragmentHelper.getBaseActivity(getContext()), AboutFragment.newInstance(feed, true), getId())) {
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
