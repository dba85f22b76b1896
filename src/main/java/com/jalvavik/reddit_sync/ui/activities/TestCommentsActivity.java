/*
 * Shows a post's image above a draggable bottom sheet that holds the comments fragment; for post
 * types 3 and 9 a web page also loads behind them. onCreate fits the image to the display, derives
 * the peek height from it, configures the sheet behaviour, and registers a slide callback. That
 * callback keeps the image's bottom edge following the sheet's top and fades the main and
 * secondary content as the sheet moves. The enter transition is postponed until Glide finishes
 * loading the image, whether it succeeds or fails, and the shared-element start then fades the
 * sheet in. sheetBounds and peekHeight are set in onCreate and read by the callback afterwards.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.transition.Transition;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.fragments.CommentsFragment;
import com.jalvavik.reddit_sync.ui.views.CustomWebView;
import com.jalvavik.reddit_sync.ui.views.NewCustomImageView;
import com.jalvavik.reddit_sync.ui.views.coordinator.NewCommentsBottomSheetBehaviour;
import com.jalvavik.reddit_sync.ui.views.text.basic.ProductSansTextView;

import animation.EaseOutInterpolator;
import app.debug.Logger;
import models.Post;
import android.transition.TransitionListenerAdapter;
import app.helpers.DisplayUtils;
import app.helpers.FragmentUtils;
import app.helpers.LayoutUtils;

public class TestCommentsActivity extends BaseMaterialActivity {

    /**
     * Fitted image rectangle in display pixels; written in onCreate and read on every slide
     * callback to place the image.
     */
    Rect sheetBounds;
    /**
     * Peek height in pixels, starting at 220dp; onCreate lowers it to the fitted image height when
     * the image is shorter, and the sheet ratio, slide threshold and fade start are all derived
     * from it.
     */
    int peekHeight = DisplayUtils.dpToPx(220);

    // Scales the aspect size to fit inside width x height and centres the result
    public static Rect aspectFitRect(float width, float height, float aspectWidth, float aspectHeight) {
        double scaledWidth = aspectWidth;
        double scaledHeight = aspectHeight;
        // The smaller ratio wins so both sides fit. Example: a 1080x1920 display and a 1600x900
        // image give scale = min(0.675, 2.13) = 0.675, so the image is 1080x607 at left 0 and top
        // (1920-607)/2 = 656, i.e. Rect(0, 656, 1080, 1263). A zero aspect side divides to
        // infinity, so the other ratio is used and that side collapses to zero.
        double scale = Math.min(width / scaledWidth, height / scaledHeight);

        int newHeight = (int) (scaledHeight * scale);
        int newWidth = (int) (scale * scaledWidth);
        int left = (int) ((width - newWidth) * 0.5f);
        int top = (int) ((height - newHeight) * 0.5f);

        return new Rect(
                left,
                top,
                newWidth + left,
                newHeight + top);
    }

    protected int getSheetMode() {
        return 0;
    }

    @Override
    protected void setBaseLayout() {
        setContentView(R.layout.activity_test_comments);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Drops the sheet to transparent, the opposite of the alpha 1 animation started by the
        // shared-element enter listener.
        findViewById(R.id.bottom_sheet).setAlpha(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The enter transition is held until Glide delivers the image or fails, and is started in
        // onResourceReady or onLoadFailed. It must be postponed before super.onCreate.
        postponeEnterTransition();
        super.onCreate(savedInstanceState);

        // The intent must carry a serializable Post under "Post"; it is dereferenced below without
        // a null check.
        final Post p = (Post) getIntent().getSerializableExtra("Post");

        final NewCustomImageView imageView = (NewCustomImageView) findViewById(R.id.holder_card_image);
        sheetBounds = aspectFitRect(DisplayUtils.getDisplayWidth(), DisplayUtils.getDisplayHeight(), p.getImageWidth(), p.getImageHeight());

        // A short, wide image would otherwise leave the peek taller than the picture, so the peek
        // shrinks to the image height.
        if (sheetBounds.height() < peekHeight) {
            peekHeight = sheetBounds.height();
            sheetBounds = aspectFitRect(DisplayUtils.getDisplayWidth(), DisplayUtils.getDisplayHeight(), p.getImageWidth(), p.getImageHeight());
        }

        // Shifts the image up so its bottom edge lands at y = peekHeight; with the example rect
        // (bottom 1263) and a 660px peek, the shift is -603.
        imageView.setTranslationY(-(sheetBounds.bottom - peekHeight));

        FragmentUtils.addFragment(this, CommentsFragment.newInstance(p, SettingsSingleton.settings().commentSort, true), R.id.comments_fragment);

        // Get and set the bottom sheet behaviour
        final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.bottom_sheet);
        final NewCommentsBottomSheetBehaviour persistentBottomSheetBehaviour = NewCommentsBottomSheetBehaviour.getBehavior(linearLayout);
        persistentBottomSheetBehaviour.o0(false);
        persistentBottomSheetBehaviour.l0(false);
        // The value passed to n0 is the share of the display above the peek, plus 16dp: a 2000px
        // display, a 660px peek and 16dp = 48px give (2000 - 660 + 48) / 2000 = 0.694.
        persistentBottomSheetBehaviour.n0((float) (DisplayUtils.getDisplayHeight() - peekHeight + DisplayUtils.dpToPx(16)) / DisplayUtils.getDisplayHeight());
        persistentBottomSheetBehaviour.t0(BottomSheetBehavior.STATE_HALF_EXPANDED);
        persistentBottomSheetBehaviour.k0(LayoutUtils.getNavigationBarHeight(this));

        // Post types 3 and 9 take the isImagePost path, where a web page loads and content fades
        // with the sheet; every other type uses the black/white background switch instead.
        final boolean isImagePost = p.getType() == 3 || p.getType() == 9;

        if (isImagePost) {
            persistentBottomSheetBehaviour.p0(DisplayUtils.dpToPx(96));
        } else {
            // Non-image posts pass the fitted image's top plus 16dp instead of a fixed 96dp.
            persistentBottomSheetBehaviour.p0(sheetBounds.top + DisplayUtils.dpToPx(16));
        }

        final ViewGroup mainContent = (ViewGroup) findViewById(R.id.main_content);
        final ViewGroup secondaryContent = (ViewGroup) findViewById(R.id.secondary_content);

        final CustomWebView webView = (CustomWebView) findViewById(R.id.webview);

        final TextView title = (TextView) findViewById(R.id.webview_title);
        final TextView subtitle = (TextView) findViewById(R.id.webview_subtitle);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                invalidateOptionsMenu();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                invalidateOptionsMenu();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded in this same view and reported as handled, so links
                // stay inside the activity.
                webView.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Title and subtitle are refreshed on each progress tick, so the page title shows
                // up once the page reports one.
                title.setText(webView.getTitle());
                subtitle.setText(p.getSubtitle());
            }
        });

        if (isImagePost) {
            webView.loadUrl(p.getUrl());
        }

        persistentBottomSheetBehaviour.M(new BottomSheetBehavior.BottomSheetCallback() {

            // Computed once, when the callback is created, from peekHeight, which no longer
            // changes by then; a sheet top at or past this mark moves the image wrapper down.
            int threshold = peekHeight - DisplayUtils.dpToPx(16) - LayoutUtils.getNavigationBarHeight(TestCommentsActivity.this.getActivity());

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (isImagePost) {
                    // The page is hidden only while the sheet is fully expanded and shown in every
                    // other state.
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                        webView.setAlpha(0.0f);
                    } else {
                        webView.setAlpha(1.0f);
                    }
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // Keeps the image's bottom 16dp below the sheet's top edge: the translated bottom
                // is sheetBounds.bottom - moveDistance = sheet top + 16dp.
                int moveDistance = sheetBounds.bottom - (linearLayout.getTop() + DisplayUtils.dpToPx(16));
                imageView.setTranslationY(-moveDistance);

                if (!isImagePost) {
                    // slideOffset is exactly 0 at the collapsed position, where the sheet turns
                    // transparent over a black window; any other offset restores a white window
                    // and an opaque sheet.
                    if (slideOffset == 0) {
                        TestCommentsActivity.this.getWindow().getDecorView().setBackgroundColor(0xFF000000);
                        bottomSheet.setAlpha(0.0f);
                    } else {
                        TestCommentsActivity.this.getWindow().getDecorView().setBackgroundColor(0xFFFFFFFF);
                        bottomSheet.setAlpha(1.0f);
                    }
                } else {
                    int diff = bottomSheet.getTop() - LayoutUtils.getNavigationBarHeight(TestCommentsActivity.this.getActivity());

                    if (diff >= threshold) {
                        // Only the part of the drop beyond threshold moves the wrapper, so the
                        // wrapper stays put until the sheet passes that line.
                        int adjustedDiff = diff - threshold;

                        Logger.logDebug("DIFF: " + adjustedDiff);

                        findViewById(R.id.holder_card_image_wrapper).setTranslationY(adjustedDiff);
                    }

                    int start = peekHeight + DisplayUtils.dpToPx(16);
                    int end = (int) (DisplayUtils.getDisplayHeight() * 0.6666667f);
                    int collapsedY = DisplayUtils.getDisplayHeight();
                    int top = bottomSheet.getTop();

                    if (top > start && top < end) {
                        // Linear fade from 1 at start to 0 at end: with start 708, end 1333 and
                        // top 1020, alpha = 1 - 312/625 = 0.50.
                        float alpha = 1.0f - ((float) (top - start) / (end - start));
                        mainContent.setAlpha(alpha);
                    } else if (top >= end) {
                        mainContent.setAlpha(0.0f);
                    } else if (top <= start) {
                        mainContent.setAlpha(1.0f);
                    }

                    if (top >= end) {
                        // Progress counts from end toward the display height less Z(), so
                        // secondary content fades in as the sheet drops below two thirds of the
                        // screen.
                        float progress = ((float) (top - end)) / (collapsedY - persistentBottomSheetBehaviour.Z() - end);
                        Logger.logDebug("PROGRESS: " + progress);

                        secondaryContent.setVisibility(View.VISIBLE);
                        secondaryContent.setAlpha(progress);
                    } else {
                        // Above end the secondary content is removed from layout as well as made
                        // transparent.
                        secondaryContent.setVisibility(View.GONE);
                        secondaryContent.setAlpha(0.0f);
                    }
                }
            }
        });

        // Fades and slides the sheet into place as the shared-element enter transition starts.
        getWindow().getSharedElementEnterTransition().addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(Transition transition) {
            }

            @Override
            public void onTransitionStart(Transition transition) {
                linearLayout.animate().alpha(1.0f).translationY(0).setInterpolator(new EaseOutInterpolator());
            }
        });

        Glide.with(RedditApplication.getContext())
                .load(p.getImageUrl())
                .listener(
                        new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Both outcomes start the postponed transition, so a failed load
                                // does not hold the screen; returning false lets Glide still put
                                // the result into imageView.
                                startPostponedEnterTransition();
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                startPostponedEnterTransition();
                                return false;
                            }
                        }
                ).into(imageView);

        ((ProductSansTextView) findViewById(R.id.title)).setText(p.getTitle());

        // Sizes the spacer to the navigation bar height.
        findViewById(R.id.spacer).getLayoutParams().height = LayoutUtils.getNavigationBarHeight(this);
    }

}
