/*
 * Binds the article scroll wrapper, title and body views into the fragment's fields by id after
 * the base binding; each lookup is required, so a layout without one of them fails at bind time.
 */
package com.jalvavik.reddit_sync.ui.fragments.posts.pager;

import android.view.View;
import android.widget.ScrollView;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.text.BaseTextView;

import butterknife.internal.Utils;

public class PagerLinkFragment_ViewBinding extends AbstractPagerFragment_ViewBinding {
    private PagerLinkFragment target;

    public PagerLinkFragment_ViewBinding(PagerLinkFragment target, View source) {
        super(target, source);
        this.target = target;

        target.mArticleWrapper = Utils.findRequiredViewAsType(source, R.id.fragment_swipe_article_wrapper, "field 'mArticleWrapper'", ScrollView.class);
        target.mArticleTitle = Utils.findRequiredViewAsType(source, R.id.fragment_swipe_article_title, "field 'mArticleTitle'", BaseTextView.class);
        target.mArticleBody = Utils.findRequiredViewAsType(source, R.id.fragment_swipe_article_body, "field 'mArticleBody'", BaseTextView.class);
    }
}
