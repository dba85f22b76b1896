/*
 * Shows a linked article as text in a pager page. After the base binds a post, bindPost queues an
 * ArticleRequest for the post URL; the response pair fills the title from first and the body from
 * second and fades both in, while errors leave the views as they were. n2 gives the scroll wrapper
 * a vertical fading edge and a hardware layer after the base setup.
 */
package com.jalvavik.reddit_sync.ui.fragments.posts.pager;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import butterknife.BindView;

import events.ChromeVisibilityEvent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.text.BaseTextView;

import app.net.requests.RequestHelper;

import requests.ArticleRequest;

import models.Post;

import androidx.core.util.Pair;

public class PagerLinkFragment extends AbstractPagerFragment {

    @BindView
    ScrollView mArticleWrapper;

    @BindView
    BaseTextView mArticleTitle;

    @BindView
    BaseTextView mArticleBody;

    public PagerLinkFragment() {
        // Required empty public constructor
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_swipe_link;
    }

    @Override
    public void stopPlayback() {
        throw new RuntimeException("TODO");
    }

    @Override
    public void n2(View view, Bundle savedInstanceState) {
        super.n2(view, savedInstanceState);

        // The fading edge shows that the article continues past the top or bottom, and the
        // hardware layer keeps the view cached in an off-screen buffer.
        mArticleWrapper.setVerticalFadingEdgeEnabled(true);
        mArticleWrapper.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @com.squareup.otto.Subscribe
    public void onChromeChanged(ChromeVisibilityEvent e) {

    }

    @Override
    public void bindPost(Post post) {
        super.bindPost(post);

        // The response arrives on the listener after this method returns, so the title and body
        // keep their laid-out content until then.
        ArticleRequest articleTitleRequest = new ArticleRequest(getPost().getUrl(),
                new Response.Listener<Pair<String, String>>() {
                    @Override
                    public void onResponse(Pair<String, String> response)  {
                        mArticleTitle.setText(response.first);
                        mArticleBody.setText(response.second);
                        // Alpha is set to 0 after the text changes so the new content fades in
                        // from invisible instead of appearing at once.
                        mArticleTitle.setAlpha(0f);
                        mArticleTitle.animate().alpha(1f);
                        mArticleBody.setAlpha(0f);
                        mArticleBody.animate().alpha(1f);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors are ignored
                    }
                });
        RequestHelper.enqueueRequest(articleTitleRequest);

    }

    @Override
    public void applyChromeState(boolean active) {

    }
}
