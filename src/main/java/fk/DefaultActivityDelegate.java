/*
 * Keeps a handle on the screen's refresh layout so that refresh requests work whenever they
 * arrive. setContentView must run first, since it is where the layout is searched for.
 * setRefreshing records the wanted state and onResume reapplies it to the found layout. onDestroy
 * drops both references, after which setRefreshing only updates the flag.
 */
package fk;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The usual delegate: sets the layout, shows the toolbar's up button once the screen is created,
 * and drives the first SwipeRefreshLayout of the layout, if it has one.
 */
public class DefaultActivityDelegate implements ActivityDelegate {
    private AppCompatActivity activity;
    private SwipeRefreshLayout refreshLayout;
    /**
     * The last requested state, kept even when no layout was found, so that onResume can reapply
     * it.
     */
    private boolean refreshing;

    public DefaultActivityDelegate(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setContentView(AppCompatActivity activity, int layoutResId) {
        this.activity = activity;
        activity.setContentView(layoutResId);
        // The search starts at the content root; a null result leaves the refresh calls updating
        // only the flag.
        refreshLayout = findRefreshLayout(activity.findViewById(android.R.id.content));
    }

    @Override
    public void onPostCreate(AppCompatActivity activity, Bundle savedInstanceState) {
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onResume(AppCompatActivity activity) {
        this.activity = activity;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(refreshing);
        }
    }

    @Override
    public void onDestroy() {
        refreshLayout = null;
        activity = null;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(refreshing);
        }
    }

    /**
     * Depth-first in child order: the view itself is checked before its children, and the first
     * match found wins.
     */
    private static SwipeRefreshLayout findRefreshLayout(View view) {
        if (view instanceof SwipeRefreshLayout) {
            return (SwipeRefreshLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SwipeRefreshLayout found = findRefreshLayout(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
