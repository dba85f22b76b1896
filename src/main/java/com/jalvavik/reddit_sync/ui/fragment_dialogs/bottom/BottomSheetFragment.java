package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom;

import android.os.Bundle;

import app.bottomsheet.FragmentLauncher;
import app.bottomsheet.SheetFragmentBase;

/**
 * Bottom sheet opened with a single name argument (a subreddit, user, URL or post id under the
 * FragmentLauncher keys). Subclasses give the layout in getLayoutId.
 */
public abstract class BottomSheetFragment extends SheetFragmentBase {
    /**
     * The name the sheet was opened with, whichever launcher key carried it; null without
     * arguments.
     */
    public String getArgument() {
        Bundle args = getArguments();
        if (args == null) {
            return null;
        }
        for (String key : new String[]{FragmentLauncher.getSubredditKey(), FragmentLauncher.getUserKey(),
                FragmentLauncher.getUrlKey(), FragmentLauncher.getPostIdKey()}) {
            if (args.getString(key) != null) {
                return args.getString(key);
            }
        }
        return null;
    }

    public String getSubredditName() {
        return getArgument();
    }

    @Override
    public String getSubreddit() {
        return getArgument();
    }

    public String getTitle() {
        return null;
    }

    public String getUrl() {
        return null;
    }

    public boolean allowsRefresh() {
        return false;
    }

    /**
     * True opens the sheet fully expanded.
     */
    public boolean isExpandable() {
        return false;
    }

    @Override
    public boolean expandOnShow() {
        return isExpandable();
    }

    /**
     * Takes focus away from the sheet's text input; here, hides the keyboard.
     */
    public void clearSearchFocus() {
        hideKeyboard();
    }

    /**
     * False keeps the sheet from being dragged.
     */
    protected boolean isDraggable() {
        return true;
    }

    @Override
    protected void onSheetShown() {
        super.onSheetShown();
        if (behavior != null) {
            behavior.setDraggable(isDraggable());
        }
    }
}
