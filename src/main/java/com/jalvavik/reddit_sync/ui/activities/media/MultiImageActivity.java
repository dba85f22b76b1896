/*
 * Shows an album or gallery as a swipeable pager with one page per URL, plus a grid page at the
 * end when gallery ids exist and there is more than one URL. onCreate styles the screen and calls
 * loadAlbum. loadAlbum takes URLs from intent extras or chooses a loader by the content URL. Each
 * successful result passes through applyCachedAlbum into the urls, descriptions, galleryIds and
 * position fields, and then setUpPager builds ImagePagerAdapter. The adapter records every page
 * fragment it creates in the fragments map. The page listener uses that map to pause or resume
 * video and to load or unload ads, and onDestroy uses it for cleanup. On destroy, the current page
 * index is also written into the cached album response under "position".
 */
package com.jalvavik.reddit_sync.ui.activities.media;

import androidx.core.graphics.ColorUtils;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.volley.Cache;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.fragments.ImageViewerFragment;
import com.jalvavik.reddit_sync.ui.views.hacky.HackyViewPager;

import ads.AdsChecker;
import album.AlbumItems;
import app.bottomsheet.FragmentLauncher;
import cache.AlbumCache;
import app.debug.Logger;
import app.debug.TextChecks;
import app.dialogs2.AlbumDownloadDialog;
import events.WindowAlphaEvent;
import events.GridItemSelectedEvent;
import app.ui.gallery.GalleryAdFragment;
import app.ui.gallery.ImageGridFragment;
import imgur.DirectImageRequest;
import imgur.ImgurAlbumRequest;
import imgur.ImgurLoader;
import links.ActivityLauncher;
import links.DomainUtils;
import models.GalleryResult;
import app.net.requests.RequestHelper;
import app.request.GalleryRequest;
import requests.EroshareAlbumRequest;
import ui.Analytics;
import app.ui.MonetColors;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class MultiImageActivity extends AbstractImageActivity {

    /**
     * Live page fragments keyed by page index. The adapter's q adds entries and its a removes
     * them; onDestroy empties the map.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();

    @BindView
    public HackyViewPager mViewPager;

    @BindView
    CircularProgressIndicator mAlbumProgressBar;

    private ImagePagerAdapter pagerAdapter;

    /**
     * Page sources in page order. An entry equal to "ad" marks an ad page instead of an image.
     */
    private String[] urls;
    /**
     * Read at the same index as urls, so it must be at least as long as urls whenever an image
     * page is built.
     */
    private String[] descriptions;
    /**
     * A non-null value, together with more than one URL, adds the grid page and enables the grid
     * menu item.
     */
    private String[] galleryIds;
    /**
     * Page to open first; it comes from the intent extras or from the loaded result.
     */
    private int position;

    /**
     * True whenever the pager's scroll state is anything other than idle.
     */
    private boolean isDragging;

    private void showAlbumError() {
        showErrorAndClose("Error loading album");
    }

    /**
     * The message is only logged to analytics before the activity finishes; nothing here shows it
     * on screen.
     */
    private void showErrorAndClose(String message) {
        Analytics.logMessage(message, getContextSelf());
        finish();
    }

    /**
     * Used by the generic loader path when the album cannot be shown. A defaultBrowser setting of
     * 0 selects the default browser and any other value selects the preferred one; the activity
     * closes either way.
     */
    private void fallbackToBrowser() {
        Analytics.logMessage("Error loading album, opening in browser", getContextSelf());

        if (SettingsSingleton.getInstance().getSettings().defaultBrowser == 0) {
            ActivityLauncher.openWithDefaultBrowser(getActivity(), getContentUrl());
        } else {
            ActivityLauncher.openWithPreferredBrowser(getActivity(), getContentUrl());
        }

        finish();
    }

    /**
     * Replaces all four fields with the result's values, overwriting any that came from intent
     * extras. The ad check runs only for more than three URLs: four URLs trigger it, three do not.
     */
    private void applyCachedAlbum(GalleryResult galleryResult) {
        Logger.logDebugWithTag("MultiImageActivity", "Using cached position: " + galleryResult.position);
        position = galleryResult.position;
        urls = galleryResult.urls;
        descriptions = galleryResult.descriptions;
        galleryIds = galleryResult.galleryIds;

        if (urls.length > 3) {
            AdsChecker.check(getActivity());
        }
    }

    // Tag under which the pager adapter stores the fragment of a page
    private String getSwitcherTag(int viewPagerId) {
        // The lookups made when scrolling settles read the fragments map instead, as the state
        // adapter adds its pages without tags.
        return "android:switcher:2131296751:" + viewPagerId;
    }

    /**
     * Guards the menu code, which can run before any album has loaded.
     */
    private boolean hasUrls() {
        return urls != null && urls.length > 0;
    }

    @Override
    protected int getHelperType() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // loadAlbum runs last, after the bound views are styled, because setUpPager hides the
        // progress bar and fills the pager.
        super.onCreate(savedInstanceState);
        Logger.logDebugWithTag("MultiImageActivity", "onCreated called");

        // Black background
        mRootView.setBackground(new ColorDrawable(Color.BLACK));

        // Overriding transition
        overridePendingTransition(R.anim.video_enter, R.anim.video_exit);

        // Coloring the progress bar
        mAlbumProgressBar.setIndicatorColor(-1);
        // Alpha 102 out of 255 gives a white track at about 40% opacity.
        mAlbumProgressBar.setTrackColor(ColorUtils.setAlphaComponent(Color.WHITE, 102));

        // Load the gallery
        Logger.logDebugWithTag("MultiImageActivity", "Loading gallery");
        loadAlbum();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items are hidden first, so each rebuild starts from a known state.
        // invalidateOptionsMenu triggers a rebuild on every page selection.
        super.onCreateOptionsMenu(menu);

        menu.findItem(R.id.menu_download).setVisible(false);
        menu.findItem(R.id.menu_grid).setVisible(false);

        // On an image page of a multi-image gallery, the grid item is shown and the method returns
        // early with a transparent toolbar. For example, with 5 URLs and gallery ids, offsets 0 to
        // 4 reach this branch.
        if (hasUrls() && getContentOffset() < urls.length && urls.length > 1 && galleryIds != null) {
            menu.findItem(R.id.menu_grid).setVisible(true);

            toolbar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            MonetColors.tintMenu(menu, -1);
            return true;
        }

        // An offset past the last URL means the grid page is showing. With 5 URLs that is offset
        // 5, which shows the download item instead.
        if (hasUrls() && getContentOffset() >= urls.length) {
            menu.findItem(R.id.menu_grid).setVisible(false);
            menu.findItem(R.id.menu_download).setVisible(true);
        }

        MonetColors.tintMenu(menu, -1);

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.logDebugWithTag("MultiImageActivity", "Views: " + mViewPager.getChildCount());

        // Nothing is saved or removed unless the adapter has created at least one live page.
        if (fragments.size() > 0) {
            // Remember the last viewed position in the cached album responses
            if (!TextChecks.isNullOrEmpty(getContentUrl())) {
                // The three checks are independent, so a URL matching more than one of them
                // updates each cache. Each cache key is resolved through the same helper the
                // matching request uses. Any failure, including a missing entry (entry is null),
                // is caught and only printed.
                if (getContentUrl().contains("imgur")) {
                    try {
                        int position = mViewPager.getCurrentItem();

                        // The cached response is parsed as a JSON object, its "position" value is
                        // replaced with the current page, and the result is stored back under the
                        // same key.
                        Cache.Entry entry = RedditApplication.mediaQueue.getCache().get(ImgurAlbumRequest.resolveUrl(getContentUrl()));
                        String cacheData = new String(entry.data);
                        JSONObject object = new JSONObject(cacheData);
                        if (object.has("position")) {
                            object.remove("position");
                        }
                        object.put("position", position);

                        entry.data = object.toString().getBytes();

                        RedditApplication.mediaQueue.getCache().put(ImgurAlbumRequest.resolveUrl(getContentUrl()), entry);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (DomainUtils.isGallery(getContentUrl())) {
                    try {
                        int position = mViewPager.getCurrentItem();

                        // Gallery responses live in the default queue's cache, not the media queue
                        // used for the other two hosts.
                        Cache.Entry entry = RedditApplication.defaultQueue.getCache().get(GalleryRequest.getGalleryUrl(getContentUrl()));
                        String cacheData = new String(entry.data);
                        JSONObject object = new JSONObject(cacheData);
                        if (object.has("position")) {
                            object.remove("position");
                        }
                        object.put("position", position);

                        entry.data = object.toString().getBytes();

                        RedditApplication.defaultQueue.getCache().put(GalleryRequest.getGalleryUrl(getContentUrl()), entry);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (getContentUrl().contains("eroshare")) {
                    try {
                        int position = mViewPager.getCurrentItem();

                        Cache.Entry entry = RedditApplication.mediaQueue.getCache().get(EroshareAlbumRequest.resolveUrl(getContentUrl()));
                        String cacheData = new String(entry.data);
                        JSONObject object = new JSONObject(cacheData);
                        if (object.has("position")) {
                            object.remove("position");
                        }
                        object.put("position", position);

                        entry.data = object.toString().getBytes();

                        RedditApplication.mediaQueue.getCache().put(EroshareAlbumRequest.resolveUrl(getContentUrl()), entry);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // The loop walks backwards, so removeAt(i) shifts only entries that have already been
            // visited.
            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            // SparseArray valueAt and removeAt take indexes, so every live page is reached
            // whatever its position. The null check guards before queuing the removal.
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment f = fragments.valueAt(i);
                // Viewer pages get cleanup() before their removal is queued. Other page types,
                // such as ad and grid pages, are only removed.
                if (f instanceof ImageViewerFragment) {
                    ((ImageViewerFragment) f).cleanup();
                }
                Logger.logDebugWithTag("MultiImageActivity", "Removing: " + f);
                fragments.removeAt(i);
                if (f != null) {
                    transaction.remove(f);
                }
            }

            // A single commit applies all the queued removals.
            transaction.commit();
        }
    }

    @com.squareup.otto.Subscribe
    public void onGridItemSelected(GridItemSelectedEvent gridItemSelectedEvent) {
        mViewPager.setCurrentItem(gridItemSelectedEvent.position, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_grid) {
            if (mViewPager != null && pagerAdapter != null) {
                // ViewPager clamps an item past the end to the last page, so passing the count
                // lands on the grid page. With 5 URLs and ids, c() returns 6 and the pager shows
                // index 5.
                mViewPager.setCurrentItem(pagerAdapter.c(), false);
            }
            return true;
        } else if (item.getItemId() == R.id.menu_download) {
            if (mViewPager != null && pagerAdapter != null) {
                // All URLs are passed to the dialog joined with commas, including any "ad"
                // entries.
                FragmentLauncher.startFragment(AlbumDownloadDialog.class, getSupportFragmentManager(), AlbumDownloadDialog.createAlbumArguments(getUrlTitle(), getSubreddit(), StringUtils.join(urls, ",")));
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @com.squareup.otto.Subscribe
    public void onWindowAlphaChanged(WindowAlphaEvent windowAlphaEvent) {
        if (mRootView != null && mRootView.getBackground() != null) {
            mRootView.getBackground().setAlpha(windowAlphaEvent.alpha);
        }
    }

    private void loadAlbum() {
        // Intent URLs show immediately. If a content URL is also present, a loader below still
        // runs, and its result replaces the fields and rebuilds the pager.
        if (getIntent().hasExtra("urls_content")) {
            urls = getIntent().getStringArrayExtra("urls_content");
            descriptions = getIntent().getStringArrayExtra("descriptions");
            position = getIntent().getIntExtra("position", 0);

            setUpPager();
        }

        // Without a content URL, only the intent extras are used. If those are missing too, the
        // pager is never built.
        if (TextChecks.isNullOrEmpty(getContentUrl())) {
            return;
        }

        // The branches are tried in order: hosted album, eroshare, local album cache, gallery,
        // then the generic loader. Every callback returns early when getActivity() yields null, so
        // late responses are ignored.
        if (DomainUtils.isHostedAlbum(getContentUrl())) {
            RedditApplication.mediaQueue.add(new ImgurAlbumRequest(
                    getContentUrl(),
                    new Response.Listener<GalleryResult>() {
                        @Override
                        public void onResponse(GalleryResult result) {
                            if (getActivity() == null) {
                                return;
                            }

                            if (result == null) {
                                showAlbumError();
                                return;
                            }

                            applyCachedAlbum(result);

                            setUpPager();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (getActivity() == null) {
                        return;
                    }

                    // A failed hosted album is handed to the general link opener, and this screen
                    // closes.
                    ActivityLauncher.openLink(getActivity(), getContentUrl());
                    finish();
                }
            }));
        } else if (getContentUrl().contains("eroshare.com")) {
            RedditApplication.mediaQueue.add(new EroshareAlbumRequest(
                    getContentUrl(),
                    new Response.Listener<GalleryResult>() {
                        @Override
                        public void onResponse(GalleryResult result) {
                            if (getActivity() == null) {
                                return;
                            }

                            if (result == null) {
                                showAlbumError();
                                return;
                            }

                            applyCachedAlbum(result);

                            setUpPager();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (getActivity() == null) {
                                return;
                            }

                            // Try loading as a direct image
                            if (error instanceof ImgurAlbumRequest.AlbumNotFoundError) {
                                RedditApplication.mediaQueue.add(new DirectImageRequest(
                                        getContentUrl(),
                                        new Response.Listener<GalleryResult>() {
                                            @Override
                                            public void onResponse(GalleryResult result) {
                                                if (getActivity() == null) {
                                                    return;
                                                }

                                                if (result == null) {
                                                    showAlbumError();
                                                    return;
                                                }

                                                applyCachedAlbum(result);
                                                setUpPager();
                                                return;
                                            }
                                        },
                                        new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError error) {
                                                if (getActivity() == null) {
                                                    return;
                                                }

                                                showAlbumError();
                                            }
                                        }
                                ));
                            } else {
                                showAlbumError();
                            }
                        }
                    }
            ));
        } else if (AlbumCache.contains(getContentUrl())) {
            // Built synchronously, without a network request. Only urls and galleryIds are filled,
            // so descriptions and position keep whatever the GalleryResult constructor sets.
            String[] cachedUrls = AlbumCache.getUrls(getContentUrl());

            GalleryResult galleryResult = new GalleryResult(cachedUrls.length);

            AlbumItems cachedAlbum = new AlbumItems(cachedUrls);

            // The arrays are sized by cachedUrls.length, so AlbumItems must yield no more items
            // than the URLs it was given.
            for (int i = 0; i < cachedAlbum.size(); i++) {
                galleryResult.urls[i] = cachedAlbum.get(i).getUrl();
                galleryResult.galleryIds[i] = cachedAlbum.get(i).getGalleryId();
            }

            applyCachedAlbum(galleryResult);
            setUpPager();
        } else if (DomainUtils.isGallery(getContentUrl())) {
            RequestHelper.submitRequestDefaultContext(new GalleryRequest(
                    getContentUrl(),
                    new Response.Listener<GalleryResult>() {
                        @Override
                        public void onResponse(GalleryResult result) {
                            if (getActivity() == null) {
                                return;
                            }

                            if (result == null) {
                                // A null gallery result is treated as a gallery with no images and
                                // closes the screen.
                                showErrorAndClose("This gallery had no images");
                                return;
                            }

                            applyCachedAlbum(result);
                            setUpPager();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (getActivity() == null) {
                                return;
                            }

                            showAlbumError();
                        }
                    }
            ));
        } else {
            // The generic path never closes silently: a null result or any error falls back to the
            // browser. An album-not-found error is first retried as a direct image.
            ImgurLoader.load(getContentUrl(), new Response.Listener<GalleryResult>() {
                        @Override
                        public void onResponse(GalleryResult result) {
                            if (getActivity() == null) {
                                return;
                            }

                            if (result == null) {
                                fallbackToBrowser();
                                return;
                            }

                            applyCachedAlbum(result);

                            setUpPager();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (getActivity() == null) {
                                return;
                            }

                            // Try loading as a direct image
                            if (error instanceof ImgurAlbumRequest.AlbumNotFoundError) {
                                RedditApplication.mediaQueue.add(new DirectImageRequest(
                                        getContentUrl(),
                                        new Response.Listener<GalleryResult>() {
                                            @Override
                                            public void onResponse(GalleryResult result) {
                                                if (getActivity() == null) {
                                                    return;
                                                }

                                                if (result == null) {
                                                    fallbackToBrowser();
                                                    return;
                                                }

                                                applyCachedAlbum(result);
                                                setUpPager();
                                                return;
                                            }
                                        },
                                        new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError error) {
                                                if (getActivity() == null) {
                                                    return;
                                                }

                                                fallbackToBrowser();
                                            }
                                        }
                                ));
                            } else {
                                fallbackToBrowser();
                            }
                        }
                    }
            );
        }
    }

    private void setUpPager() {
        // Building stops when the fragment manager is unavailable or the activity is finishing or
        // finished, because adding fragments then would fail.
        if (getSupportFragmentManager() == null) {
            return;
        }

        if (isFinishing()) {
            return;
        }

        if (wasFinished()) {
            return;
        }

        if (getSupportFragmentManager() == null) {
            return;
        }

        // The content offset is set before the adapter exists. This way q passes a false flag only
        // for the starting page and true for every neighbour it builds.
        setContentOffset(position);

        // The menu depends on urls, galleryIds and the offset, all of which may have just changed.
        invalidateOptionsMenu();

        // Hide the loading view
        mAlbumProgressBar.setVisibility(View.GONE);

        // Keeps one page alive on each side of the current one; pages further away are destroyed
        // through a and dropped from fragments.
        mViewPager.setOffscreenPageLimit(1);

        // Create the adapter
        pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager());
        // Each call creates a fresh adapter, so the fields from the latest result decide the page
        // count and content.
        mViewPager.setAdapter(pagerAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // previousPosition starts at -1, so the first settle fails the bounds check and unloads
            // no ad.
            private int previousPosition = -1;
            private int currentPosition = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                isDragging = state != ViewPager.SCROLL_STATE_IDLE;


                // Pause the video when we start dragging
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // contentOffset is updated in onPageSelected, which ViewPager calls before the
                    // scroll settles. On DRAGGING this is the page being left; on IDLE it is the
                    // page that was landed on.
                    Fragment f = fragments.get(contentOffset);

                    if (f instanceof ImageViewerFragment) {
                        ((ImageViewerFragment) f).pauseVideo();
                    }
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    Fragment f = fragments.get(contentOffset);

                    if (f instanceof ImageViewerFragment) {
                        ((ImageViewerFragment) f).resumeVideo();
                    }
                }

                // When we settle on a position, notify the ad handlers
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // On settle, an ad on the current page is loaded and an ad on the previous
                    // page is unloaded. The bounds checks skip the -1 start value and the grid page
                    // index, urls.length.
                    if (currentPosition >= 0 && currentPosition < urls.length && urls[currentPosition].equals("ad")) {
                        String tag = getSwitcherTag(currentPosition);
                        Fragment f = fragments.get(currentPosition);
                        if (f != null && f instanceof GalleryAdFragment) {
                            ((GalleryAdFragment) f).loadAd();
                        }
                    }

                    if (previousPosition >= 0 && previousPosition < urls.length && urls[previousPosition].equals("ad")) {
                        String tag = getSwitcherTag(previousPosition);
                        Fragment f = fragments.get(previousPosition);
                        if (f != null && f instanceof GalleryAdFragment) {
                            ((GalleryAdFragment) f).unloadAd();
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Tracks the last two selections for the ad logic on settle. For example, moving
                // from page 2 to page 3 gives previous 2 and current 3; on idle, an ad on page 3
                // is loaded and an ad on page 2 is unloaded.
                previousPosition = currentPosition;
                currentPosition = position;

                // Keeping the offset in step with the pager lets the menu and the video
                // pause/resume lookups follow the visible page.
                setContentOffset(position);

                invalidateOptionsMenu();
            }
        });

        // Open at starting offset
        mViewPager.setCurrentItem(position);
    }

    /**
     * Valid for indexes 0 to urls.length - 1; the grid page has no URL.
     */
    public String getUrlAt(int index) {
        return urls[index];
    }

    /**
     * A state adapter, so pages outside the offscreen limit are fully destroyed and rebuilt when
     * revisited.
     */
    class ImagePagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment q(int position) {
            Fragment f;

            if (position < urls.length) {
                if (urls[position].equals("ad")) {
                    f = GalleryAdFragment.newInstance();
                } else {
                    Logger.logDebug("CREATING: " + contentOffset + " " + position);
                    f = ImageViewerFragment.newInstance(
                            urls.length,
                            position,
                            getSubreddit(),
                            urls[position],
                            getUrlTitle(),
                            descriptions[position],
                            getCommentsUrl(),
                            0,
                            contentOffset != position
                    );
                }
            } else {
                // Grid of all images on the extra last page
                f = ImageGridFragment.newInstance(galleryIds);
            }

            fragments.put(position, f);

            return f;
        }

        @Override
        public int c() {
            // Add a fake position at the end if it's gallery mode
            if (galleryIds != null && urls.length > 1) {
                return urls.length + 1;
            }

            return urls.length;
        }

        @Override
        public void a(ViewGroup container, int position, Object object) {
            fragments.remove(position);

            Logger.logDebug("DESTROY: " + position);

            super.a(container, position, object);
        }

        @Override
        public Parcelable l() {
            // Don't save the pager state
            return null;
        }

        @Override
        public void k(Parcelable state, ClassLoader loader) {
            // Passes the state through unchanged; l supplies none.
            super.k(state, loader);
        }
    }

    @Override
    protected void setBaseLayout() {
        // This screen's layout is set before the parent method runs, so the pager and progress
        // views exist in the content view.
        setContentView(R.layout.activity_multiple_image);
        super.setBaseLayout();
    }
}
