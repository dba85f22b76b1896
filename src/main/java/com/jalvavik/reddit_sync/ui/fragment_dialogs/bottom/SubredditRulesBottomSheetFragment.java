/*
 * Shows a sheet with rules text fetched over the network. onViewCreated sets the header and
 * submits a SubredditRulesRequest, with this fragment as both the success and the error listener.
 * On success the text is formatted from markdown into the HtmlTableView, the loading wrapper is
 * hidden, and the root grows from its old height to its new one while the content fades in. On
 * error a toast is shown and the sheet is dismissed. Both callbacks do nothing once
 * isShowingDialog is false.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom;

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
import com.jalvavik.reddit_sync.ui.views.core.SheetHeaderView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.HtmlTableView;

import interpolators.SmoothInterpolator;

import app.debug.Logger;

import requests.SubredditRulesRequest;

import app.ui.ToastUtils;

import app.fonts.MarkdownFormatter;

import app.bottomsheet.SheetFragmentBase;

import app.net.requests.RequestHelper;

public class SubredditRulesBottomSheetFragment extends SheetFragmentBase implements Response.Listener<String>, Response.ErrorListener {
    @BindView(R.id.fragment_rules_main_root_wrapper)
    RelativeLayout mRootWrapper;
    @BindView(R.id.fragment_rules_main_wrapper)
    RelativeLayout mMainWrapper;
    @BindView(R.id.fragment_rules_async_wrapper)
    RelativeLayout mAsyncWrapper;
    @BindView(R.id.fragment_rules_header)
    SheetHeaderView mHeader;
    @BindView(R.id.fragment_rules_content)
    HtmlTableView mContent;

    /**
     * Supplies the layout resource for the rules sheet.
     */
    @Override
    public int count() {
        return R.layout.fragment_rules;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mHeader.setTitle("Rules");

        // The request is built with getAuthor() from the base class and reports back through
        // onResponse or onErrorResponse on this same object.
        RequestHelper.submitRequest(getActivity(), new SubredditRulesRequest(getActivity(), getAuthor(), this, this));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Skips the toast and the dismiss when the sheet is no longer showing.
        if (isShowingDialog()) {
            ToastUtils.showToastText(getActivity(), "Error loading rules");
            dismissSheet();
        }
    }

    @Override
    public void onResponse(String response) {
        if (isShowingDialog()) {
            // MarkdownFormatter is given null as its first argument and the raw response as its
            // text.
            mContent.setHtml(MarkdownFormatter.format(null, response));

            mContent.setForeground(null);
            mContent.setBackground(null);

            // The height must be read before the loading wrapper is hidden, because the pre-draw
            // callback measures again after the new layout and compares the two heights.
            final int beginHeight = mRootWrapper.getHeight();
            mAsyncWrapper.setVisibility(View.GONE);

            mRootWrapper.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {

                            // Get the height
                            final int endHeight = mRootWrapper.getHeight();

                            Logger.logDebug("Previous height: " + beginHeight);
                            Logger.logDebug("New height: " + endHeight);

                            // Runs on the first frame after layout only. If the content did not
                            // grow, or either height is zero, the listener is removed and no
                            // animation runs.
                            if (endHeight != 0 && beginHeight != 0 && endHeight > beginHeight) {
                                mRootWrapper.getViewTreeObserver().removeOnPreDrawListener(this);

                                // For example, a beginHeight of 300 and an endHeight of 900
                                // animate the root's layout height from 300 to 900 over 220 ms
                                // while mMainWrapper fades from alpha 0 to 1. The last update
                                // leaves the height fixed at 900.
                                ValueAnimator heightAnimator = ValueAnimator.ofInt(beginHeight, endHeight);
                                heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animator) {
                                        int value = (Integer) animator.getAnimatedValue();
                                        ViewGroup.LayoutParams layoutParams = mRootWrapper.getLayoutParams();
                                        layoutParams.height = value;
                                        mRootWrapper.setLayoutParams(layoutParams);
                                    }
                                });

                                mMainWrapper.setAlpha(0);
                                ObjectAnimator visibilityAnimator = ObjectAnimator.ofFloat(mMainWrapper, View.ALPHA, 1);

                                AnimatorSet set = new AnimatorSet();
                                set.setDuration(220);
                                set.setInterpolator(new SmoothInterpolator());
                                set.playTogether(heightAnimator, visibilityAnimator);
                                set.start();

                                // Returning false cancels this frame's draw, so the taller content
                                // does not flash at full size before the animation starts from
                                // beginHeight.
                                return false;
                            } else {
                                mRootWrapper.getViewTreeObserver().removeOnPreDrawListener(this);
                                return true;
                            }
                        }
                    }
            );

            // This runs right after the listener is registered and before the next draw, so the
            // pre-draw callback measures with the content visible.
            mMainWrapper.setVisibility(View.VISIBLE);
        }
    }
}
