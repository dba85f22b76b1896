/*
 * Shows a cursor of posts as horizontally swiped pages, each built by PagerFragmentFactory, with
 * GalleryAdFragment pages placed every eighth position when isGalleryMode holds. The adapter maps
 * pager positions to cursor rows through getAdCount and keeps a registry of live page fragments.
 * The page-change listener and onCursorLoaded use that registry to stop playback, load media or
 * ads, and rebind posts on the current page and its neighbours. When a cursor arrives, the visible
 * pages are rebound and a saved pager position is restored once. Chrome toggle events flip a flag
 * that each newly created page receives.
 */
package com.jalvavik.reddit_sync.ui.fragments.posts;

import android.database.Cursor;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.BaseActivity;
import com.jalvavik.reddit_sync.ui.activities.CasualGalleryActivity;
import com.jalvavik.reddit_sync.ui.fragments.posts.pager.AbstractPagerFragment;
import com.jalvavik.reddit_sync.ui.fragments.posts.pager.PagerImageFragment;
import com.jalvavik.reddit_sync.ui.views.hacky.HackyViewPager;

import app.video.Toggleable;

import app.debug.Logger;

import app.ui.ScalePageTransformer;

import app.ui.gallery.GalleryAdFragment;

import ads.AdsChecker;

import factories.PagerFragmentFactory;

import events.ChromeToggleEvent;
import events.ChromeVisibilityEvent;

import com.squareup.otto.Subscribe;

import bus.EventBus;

import models.AboutResponse;

import models.Post;

public class HorizontalPostsFragment extends BasePostsFragment {
    public static final String TAG = HorizontalPostsFragment.class.getSimpleName();

    // The pager's adapter
    private PostsPagerAdapter adapter;

    /**
     * Gap between ad pages in gallery mode. It is static and non-final, so a change affects every
     * instance.
     */
    static int adInterval = 8;

    /**
     * Starts true. getItem passes the current value to each new page, while pages already created
     * keep the state they were built with.
     */
    boolean chromeVisible = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_posts_horizontal;
    }

    @Override
    public void notifyDataChanged() {
    }

    @Override
    public void setLoadingMore(boolean loadingMore) {

    }

    @Override
    public void setAdapterData(AboutResponse about) {
    }

    View mRoot;
    HackyViewPager viewPager;

    @Override
    public void onViewInflated() {
        // Disable overscroll effects
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Create our pager fragment adapter
        adapter = new PostsPagerAdapter();

        // Apply the adapter to the viewpager
        viewPager.setAdapter(adapter);

        // Keeps one page on each side, so the live pages are the current one and its two
        // neighbours: exactly the window the stop and bind loops cover.
        viewPager.setOffscreenPageLimit(1);

        viewPager.setPageTransformer(true, new ScalePageTransformer());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Holds the last two selected pages. onPageSelected shifts them, and the idle branch
            // reads them once the swipe settles.
            private int previousPosition = -1;
            private int currentPosition = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When a drag starts, playback halts on the current page and both neighbours, so
                // nothing keeps playing while it slides away. The bounds checks skip neighbours
                // past either end.
                if (state == ViewPager.SCROLL_STATE_DRAGGING && adapter.getCount() > 0) {
                    int position = viewPager.getCurrentItem();

                    final int p = position - 1;
                    final int n = position + 1;

                    if (p >= 0) {
                        stopPageAt(p);
                    }

                    stopPageAt(position);

                    if (n < adapter.getCount()) {
                        stopPageAt(n);
                    }
                }

                // Once the pager settles, the new page loads its ad or media, and an ad on the
                // page just left is unloaded. Positions missing from the registry return null and
                // are skipped.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (currentPosition >= 0 && currentPosition < adapter.getCount()) {
                        final Fragment currentFragment = adapter.getRegisteredFragment(currentPosition);

                        if (currentFragment != null && currentFragment instanceof GalleryAdFragment) {
                            ((GalleryAdFragment) currentFragment).loadAd();
                        } else if (currentFragment != null && currentFragment instanceof PagerImageFragment) {
                            ((PagerImageFragment) currentFragment).loadMedia(true);
                        }
                    }

                    if (previousPosition >= 0 && previousPosition < adapter.getCount()) {
                        final Fragment previousFragment = adapter.getRegisteredFragment(previousPosition);

                        if (previousFragment != null && previousFragment instanceof GalleryAdFragment) {
                            ((GalleryAdFragment) previousFragment).unloadAd();
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(final int position) {
                previousPosition = currentPosition;
                currentPosition = position;

                // Asks the presenter for more near the end. For example, with 22 pages, selecting
                // position 19 or later triggers it.
                if (position >= adapter.getCount() - 3) {
                    presenter.hasNextPage();
                }

                if (getActivity() instanceof Toggleable) {
                    ((Toggleable) getActivity()).onToggle(position != 0);
                }

                final Fragment currentFragment = adapter.getRegisteredFragment(position);
                if (currentFragment instanceof PagerImageFragment) {
                    ((PagerImageFragment) currentFragment).onResetMedia();
                }

            }
        });
    }

    /**
     * Pages not yet instantiated, and ad pages, are not AbstractPagerFragment instances and are
     * skipped.
     */
    private void stopPageAt(int position) {
        Fragment registeredFragment = adapter.getRegisteredFragment(position);
        if (registeredFragment != null && registeredFragment instanceof AbstractPagerFragment) {
            ((AbstractPagerFragment) registeredFragment).stopPlayback();
        }
    }

    /**
     * Pushes the post for this position into a page that already exists, since the adapter keeps
     * pages it has created.
     */
    private void bindPageAt(int position) {
        Fragment registeredFragment = adapter.getRegisteredFragment(position);
        if (registeredFragment != null && registeredFragment instanceof AbstractPagerFragment) {
            ((AbstractPagerFragment) registeredFragment).bindPost(getPostAt(position));
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showContent() {
    }

    @Override
    protected void onCursorLoaded(Cursor cursor) {
        super.onCursorLoaded(cursor);

        // FragmentStatePagerAdapter keeps its instantiated fragments across notifyDataSetChanged.
        // The live pages are therefore rebound below to show the new cursor's posts.
        adapter.notifyDataSetChanged();

        // Attempt to bind the current 3 pages presently loaded
        if (adapter.getCount() > 0) {
            final int currentPosition = viewPager.getCurrentItem();
            final int backPosition = currentPosition - 1;
            final int nextPosition = currentPosition + 1;

            if (backPosition >= 0) {
                bindPageAt(backPosition);
            }

            bindPageAt(currentPosition);

            if (nextPosition < adapter.getCount()) {
                bindPageAt(nextPosition);
            }
        }

        // The key is removed after use, so later cursor loads don't jump the pager back to the
        // saved position.
        if (savedState != null && savedState.containsKey("HackyViewPager_Pos")) {
            int currentPosition = savedState.getInt("HackyViewPager_Pos", 0);
            savedState.remove("HackyViewPager_Pos");
            viewPager.setCurrentItem(currentPosition, true);
        }
    }

    @Override
    public void setHeaderVisible(boolean visible) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Outside gallery mode the host context must be a BaseActivity, or this cast throws.
        if (!isGalleryMode()) {
            ((BaseActivity) getContext()).attachLifecycle();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same key onCursorLoaded reads, so the position is restored only after a cursor
        // has produced pages.
        outState.putInt("HackyViewPager_Pos", viewPager.getCurrentItem());
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds pages through getItem and records each instantiated fragment by position, so the
     * outer fragment can reach live pages.
     */
    class PostsPagerAdapter extends FragmentStatePagerAdapter {

        public PostsPagerAdapter() {
            // Needs the activity, so the fragment must be attached when onViewInflated creates the
            // adapter.
            super(getActivity().getSupportFragmentManager());
        }

        private SparseArray<Fragment> fragments = new SparseArray<>();

        private void clearFragments() {
            Logger.logDebugWithTag(TAG, "Clearing registered fragments!");
            fragments.clear();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Keeps the registry to live pages only; getRegisteredFragment returns null for
            // destroyed positions.
            fragments.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return getTotalPageCount();
        }

        @Override
        public Fragment getItem(int position) {
            // Ad slots get a fresh ad fragment. Other positions map to a cursor row through
            // getPostAt and receive the presenter as their post listener.
            if (isAdPosition(position)) {
                return GalleryAdFragment.newInstance();
            } else {
                AbstractPagerFragment f = (AbstractPagerFragment) PagerFragmentFactory.create(getPresenter(), getPostAt(position), isChromeVisible());
                f.setPostListener(getPresenter());
                return f;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may hand back a restored fragment without calling getItem, so registration
            // happens here rather than in getItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();

            // With no pages left, the whole registry is dropped.
            if (getCount() == 0) {
                clearFragments();
            }
        }

        public Fragment getRegisteredFragment(int position) {
            return fragments.get(position);
        }

    }

    /**
     * Counts posts plus ad slots. For example, 20 posts give 20 + 20/8 = 22 pages in gallery mode
     * and 20 outside it; no cursor gives zero.
     */
    int getTotalPageCount() {
        if (getCursor() == null) {
            return 0;
        } else {
            return getCursor().getCount() + getAdCount(getCursor().getCount());
        }
    }

    boolean isAdPosition(final int position) {
        if (!isGalleryMode()) {
            return false;
        } else {
            // Every eighth position except the first, so positions 8, 16, 24 and so on are ads.
            return position != 0 && position % adInterval == 0;
        }
    }

    boolean isGalleryMode() {
        // True only when the activity is ad-free and is a CasualGalleryActivity; all ad placement
        // depends on this.
        return AdsChecker.isAdFree(getActivity()) && getActivity() instanceof CasualGalleryActivity;
    }

    int getAdCount(final int posts) {
        if (!isGalleryMode()) {
            return 0;
        } else {
            return posts / adInterval;
        }
    }

    /**
     * Subtracts the ads assumed before this position. For example, position 10 in gallery mode
     * gives 10/8 = 1 and reads cursor row 9; outside gallery mode the position is the row.
     */
    Post getPostAt(final int position) {
        final int adCount = getAdCount(position);
        final int correctedPosition = position - adCount;

        return Post.fromCursor(getCursor(), correctedPosition);
    }

    public boolean isChromeVisible() {
        return chromeVisible;
    }

    @Subscribe
    public void onChromeToggle(ChromeToggleEvent event) {
        // The new value is posted before it is stored, so subscribers receive the state being
        // switched to.
        final boolean visible = !isChromeVisible();
        EventBus.getDefault().post(new ChromeVisibilityEvent(visible));

        chromeVisible = visible;
    }
}
