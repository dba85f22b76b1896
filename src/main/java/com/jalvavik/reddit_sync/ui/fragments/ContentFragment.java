package com.jalvavik.reddit_sync.ui.fragments;

/**
 * Base for the drawer's content pages that hold a search box (trending and recommended
 * subreddits). resetSearch is called to clear the page's search; subclasses clear their own box.
 */
public abstract class ContentFragment extends BaseFragment {
    public void resetSearch() {
    }
}
