/*
 * Abstract base fragment that keeps a paused flag in step with event-bus registration: e2 sets
 * paused and unregisters, and j2 clears it and registers again. Both skip the bus under
 * Robolectric. getToolbar prefers the fragment's own toolbar and falls back to the host
 * BaseActivity's. getDuration2 forwards to getLayoutId, so one override supplies both values.
 */
package com.jalvavik.reddit_sync.ui.fragments;

import androidx.fragment.app.Fragment;

import com.jalvavik.reddit_sync.ui.activities.BaseActivity;
import com.jalvavik.reddit_sync.ui.views.core.MaterialYouToolbar;

import app.debug.Logger;
import app.debug.TestEnvironment;
import bus.EventBus;
import app.video.DurationProvider;

public abstract class RedditFragment extends Fragment implements DurationProvider {

    /**
     * Hash of the simple class name, so every instance of one subclass shares the same value.
     */
    private int fragmentId = getClass().getSimpleName().hashCode();

    protected MaterialYouToolbar toolbar;

    protected boolean paused;

    @Override
    public void e2() {
        super.e2();

        Logger.logDebugWithTag("RedditFragment", "Fragment paused");

        paused = true;

        if (!TestEnvironment.isRobolectric()) {
            EventBus.getInstance().unregister(this);
        }
    }

    @Override
    public void j2() {
        super.j2();

        Logger.logDebugWithTag("RedditFragment", "Fragment resumed");

        paused = false;

        if (!TestEnvironment.isRobolectric()) {
            EventBus.getInstance().register(this);
        }
    }

    /**
     * Returns null when no own toolbar was assigned and the host is not a BaseActivity, so callers
     * must check the result.
     */
    public MaterialYouToolbar getToolbar() {
        if (toolbar != null) {
            return toolbar;
        } else if (getActivity() instanceof BaseActivity) {
            return ((BaseActivity) getActivity()).getToolbar();
        } else {
            return null;
        }
    }

    /** The layout this fragment inflates; subclasses give it as getLayoutId or getDuration2. */
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getDuration2() {
        return getLayoutId();
    }

    public boolean isFragmentActive() {
        return isAdded() && getActivity() != null && !isRemoving();
    }
}
