/*
 * Shows a self post's text page: n2 gives the scroll wrapper a vertical fading edge and a hardware
 * layer after the base setup, and bindPost passes the post to the base binding.
 */
package com.jalvavik.reddit_sync.ui.fragments.posts.pager;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import butterknife.BindView;

import events.ChromeVisibilityEvent;

import com.jalvavik.reddit_sync.pro.R;

import app.debug.TextChecks;

import models.Post;

public class PagerSelftextFragment extends AbstractPagerFragment {

    @BindView
    ScrollView mSelftextWrapper;

    public PagerSelftextFragment() {
        // Required empty public constructor
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_swipe_selftext;
    }

    @Override
    public void stopPlayback() {

    }

    @Override
    public void n2(View view, Bundle savedInstanceState) {
        super.n2(view, savedInstanceState);

        // Same scroll wrapper setup as the link page, run after the base class has bound the
        // views.
        mSelftextWrapper.setVerticalFadingEdgeEnabled(true);
        mSelftextWrapper.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @com.squareup.otto.Subscribe
    public void onChromeChanged(ChromeVisibilityEvent e) {

    }

    @Override
    public void bindPost(Post post) {
        super.bindPost(post);

        TextChecks.isNullOrEmpty(getPost().getSelftext());
    }

    @Override
    public void applyChromeState(boolean active) {
    }
}
