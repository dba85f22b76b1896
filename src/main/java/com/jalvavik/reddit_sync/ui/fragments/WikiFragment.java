/*
 * A bottom sheet that loads and shows one wiki page. The url comes from the arguments through
 * loadArguments, and the title and wiki path are both derived from it with LinkOpener.
 * onViewCreated sends the request unless the device is offline, with the fragment itself as
 * success and error listener. A reply fills the body and hides the async wrapper, and when the
 * sheet grows it animates height and fade together. A failure shows a toast and closes the sheet.
 */
package com.jalvavik.reddit_sync.ui.fragments;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.BottomSheetFragment;
import com.jalvavik.reddit_sync.ui.views.TableView;
import com.jalvavik.reddit_sync.ui.views.text.basic.ProductSansTextView;

import app.net.requests.RequestHelper;

import app.debug.Logger;
import app.helpers.ConnectivityHelper;

import animation.EaseOutInterpolator;

import app.request.WikiPageRequest;

import links.LinkOpener;

import app.ui.ToastUtils;

public class WikiFragment extends BottomSheetFragment implements Response.Listener<String>, Response.ErrorListener {
    @BindView
    RelativeLayout mRootWrapper;
    @BindView
    RelativeLayout mMainWrapper;
    @BindView
    RelativeLayout mAsyncWrapper;

    @BindView
    ProductSansTextView mTitle;
    @BindView
    TableView mContent;

    /**
     * Null until loadArguments runs; getTitle and getWikiPath both read it.
     */
    private String url;

    /** The wiki page at the url. */
    public static WikiFragment newInstance(String url) {
        WikiFragment fragment = new WikiFragment();
        fragment.setArguments(createArguments(url));
        return fragment;
    }

    /**
     * The "url" key written here is the one loadArguments reads back.
     */
    public static Bundle createArguments(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        return bundle;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fix the ButterKnife injection
        ButterKnife.bind(this, view);

        mTitle.setText(getTitle() + " - " + getWikiPath());

        // When offline no request is sent, so neither listener runs and mAsyncWrapper stays as the
        // layout shows it.
        if (!ConnectivityHelper.isOffline()) {
            // Load wiki data
            WikiPageRequest wikiRequest = new WikiPageRequest(getContext(), getTitle(), getWikiPath(), this, this);

            // Perform the request
            RequestHelper.submitRequest(getContext(), wikiRequest);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wiki;
    }

    @Override
    public void onResponse(String response) {
        mContent.setBodyText(response);
        mContent.setForeground(null);
        mContent.setBackground(null);

        // Height change animation handling
        final int previousHeight = mRootWrapper.getHeight();
        mAsyncWrapper.setVisibility(View.GONE);

        mRootWrapper.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                final int newHeight = mRootWrapper.getHeight();

                Logger.logDebug("Previous height: " + previousHeight);
                Logger.logDebug("New height: " + newHeight);

                // Only growth is animated. When either height is zero or the content is not
                // taller, the listener is removed and the frame draws.
                if (newHeight == 0 || previousHeight == 0 || newHeight <= previousHeight) {
                    mRootWrapper.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                } else {
                    // Remove ViewTreeObserver
                    mRootWrapper.getViewTreeObserver().removeOnPreDrawListener(this);

                    // Example: previous 300 and new 900 animate the root's layout height from 300
                    // to 900 while the content fades from 0 to 1, both over 220 ms with ease-out.
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(previousHeight, newHeight);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int val = (Integer) animation.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParams = mRootWrapper.getLayoutParams();
                            // Each frame sets an explicit height, so when the animation ends the
                            // root is left at the fixed newHeight.
                            layoutParams.height = val;
                            mRootWrapper.setLayoutParams(layoutParams);
                        }
                    });

                    // Set the initial alpha
                    mMainWrapper.setAlpha(0f);

                    // Alpha animator
                    ObjectAnimator contentAnimator = ObjectAnimator.ofFloat(mMainWrapper, View.ALPHA, 1f);

                    // Create an animation set
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(220);
                    animatorSet.setInterpolator(new EaseOutInterpolator());
                    animatorSet.playTogether(valueAnimator, contentAnimator);
                    animatorSet.start();
                    // Returning false skips this frame, so the first frame drawn is the
                    // animation's starting height rather than the full one.
                    return false;
                }
            }
        });

        // Made visible after the listener is added, so the next layout pass that fires it includes
        // this wrapper.
        mMainWrapper.setVisibility(View.VISIBLE);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // On any error the sheet closes after the toast.
        ToastUtils.showToastText(getContext(), "Error loading wiki");
        dismiss();
    }

    @Override
    public String getTitle() {
        return LinkOpener.extractTitle(getUrl());
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public boolean allowsRefresh() {
        return true;
    }

    @Override
    public void loadArguments() {
        // getArguments must be non-null, as newInstance or createArguments provide.
        url = getArguments().getString("url");
    }

    public String getWikiPath() {
        // Derived from the url on each call, like getTitle.
        return LinkOpener.extractWikiPath(getUrl());
    }
}
