/*
 * Binds the horizontal posts fragment's root view and its HackyViewPager from an inflated layout,
 * after the base posts binding has filled the inherited fields.
 */
package com.jalvavik.reddit_sync.ui.fragments.posts;

import android.view.View;

import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.hacky.HackyViewPager;

public class HorizontalPostsFragment_ViewBinding extends BasePostsFragment_ViewBinding {

    private HorizontalPostsFragment fragment;

    public HorizontalPostsFragment_ViewBinding(HorizontalPostsFragment fragment, View view) {
        super(fragment, view);

        this.fragment = fragment;

        // A required lookup, so a layout without this id fails here at bind time instead of
        // leaving the field null.
        fragment.mRoot = Utils.findRequiredView(view, R.id.fragment_posts_horizontal_root, "field 'mRoot'");

        fragment.viewPager = Utils.findRequiredViewAsType(view, R.id.fragment_posts_horizontal_viewpager, "field 'mViewPager'", HackyViewPager.class);
    }
}
