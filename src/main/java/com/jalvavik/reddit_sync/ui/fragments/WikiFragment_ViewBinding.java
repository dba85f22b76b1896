/*
 * Assigns WikiFragment's view fields from the inflated wiki layout by id, checking each view's
 * type; a missing id or wrong type makes findRequiredViewAsType throw with the field's name. No
 * click listeners are set up here.
 */
package com.jalvavik.reddit_sync.ui.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.TableView;
import com.jalvavik.reddit_sync.ui.views.text.basic.ProductSansTextView;

import butterknife.internal.Utils;

public class WikiFragment_ViewBinding implements Unbinder {
    private WikiFragment target;

    public WikiFragment_ViewBinding(WikiFragment target, View source) {
        this.target = target;

        // mRootWrapper is the view whose height WikiFragment animates, and mAsyncWrapper the one
        // it hides when the page arrives.
        target.mRootWrapper = Utils.findRequiredViewAsType(source, R.id.fragment_wiki_main_root_wrapper, "field 'mRootWrapper'", RelativeLayout.class);
        target.mMainWrapper = Utils.findRequiredViewAsType(source, R.id.fragment_wiki_main_wrapper, "field 'mMainWrapper'", RelativeLayout.class);
        target.mAsyncWrapper = Utils.findRequiredViewAsType(source, R.id.fragment_wiki_async_wrapper, "field 'mAsyncWrapper'", RelativeLayout.class);

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.fragment_wiki_header_title, "field 'mTitle'", ProductSansTextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.fragment_wiki_content, "field 'mContent'", TableView.class);
    }
}
